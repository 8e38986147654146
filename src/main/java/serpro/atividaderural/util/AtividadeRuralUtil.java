/*
 * Static helpers for the rural activity application's desktop shell. A static initializer resolves
 * the data directory, either a fixed folder under the user's home when the ppgd.jws property is
 * true or a path from an optional INI file, and the same INI sets the accessibility flag.
 * abrirDeclaracao and fecharDeclaracao move the main window between an open declaration and the
 * empty state by enabling or disabling component lists and setting the title, background and help
 * topic; declaracaoAberta is the shared state that atualizaHelpGeral reads. Lookup tables are
 * loaded on first request and cached in static fields. The other methods build PDF names, write a
 * PDF and open it in a browser, check a backup file's hash record, and delete directory trees.
 */
package serpro.atividaderural.util;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.txt.CadastroTabelasAtividadeRural;
import serpro.atividaderural.txt.DocumentoTxtAtividadeRural;
import serpro.ppgd.formatosexternos.txt.DocumentoTXT;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.gui.NavegadorHtml;
import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.interpretador.InstanciadorOperacoes;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.repositorio.RepositorioException;
import serpro.ppgd.repositorio.util.FabricaRepositorio;

public class AtividadeRuralUtil {
	/**
	 * Set to true by abrirDeclaracao before the declaration is fetched and reset if that fetch
	 * fails; fecharDeclaracao clears it, and atualizaHelpGeral picks the help topic from it.
	 */
	public static boolean declaracaoAberta = false;
	public static final int EM_PREENCHIMENTO = 0;
	public static final int EM_PENDENCIA = 1;
	public static final int EM_IMPORTACAO = 2;
	/**
	 * Meant to hold one of the three EM_ constants above, though setEstadoSistema accepts any int.
	 */
	private static int estadoSistema = EM_PREENCHIMENTO;
	/**
	 * Assigned only in the non-Java Web Start branch of the static initializer, so it stays null
	 * under Java Web Start.
	 */
	public static String DIR_TMP;
	/**
	 * A null value means the table has not been loaded yet; each getter fills its field once and
	 * returns the same List afterwards.
	 */
	private static List origensRendimentos = null;
	private static List ufs = null;
	private static List exts = null;
	private static List paises = null;

	/**
	 * Component names enabled after a declaration is opened and disabled again by
	 * fecharDeclaracao.
	 */
	public static String[] listaComponentesAbrirFechar = {
		"fechar", 
		"menuFichas",
		"buttonFechar" 
	};
	/**
	 * Enabled only while the platform reports that declarations exist, otherwise disabled;
	 * fecharDeclaracao leaves these as they are.
	 */
	private static String[] listaComponentesTemDeclaracao = {
		"selecionar", 
		"buttonSelecionar",
		"excluir", 
		"exportar",
		"buttonGravar",
		"gravarcopiaSeguranca",
		"imprimir", 
		"buttonImprimir",
		"alterarPlanoContas",
		};

	/**
	 * One-shot override for the file name used by exibirArquivoNavegador, which clears it on each
	 * call.
	 */
	private static String nomeArquivo = null;

	/**
	 * Once started, saves the last open declaration outside the calling thread; repository
	 * failures go to the systemic error handler instead of propagating.
	 */
	Thread threadSalvar = new Thread() {
		public void run() {
			try {
				FabricaRepositorio.getCadastroId().salvarUltimaDeclaracaoAberta();
			} catch (RepositorioException ex) {
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(ex);
			}
		}
	};

	/**
	 * Built from "AR", the exercise constant and ".INI", so each exercise reads its own settings
	 * file.
	 */
	private static final String ARQUIVO_INI = "AR" + ConstantesGlobais.EXERCICIO + ".INI";
	public static boolean usaAcessibilidade;
	public static String DIR_DADOS;

	static {
		String executandoSobJWS = System.getProperty("ppgd.jws");
		if (executandoSobJWS != null && executandoSobJWS.trim().equals("true")) {
			// Under Java Web Start the INI file is not read at all, so usaAcessibilidade keeps its
			// default false.
			DIR_DADOS = System.getProperty("user.home") + "/AtividadeRural" + ConstantesGlobais.EXERCICIO + "/aplicacao/dados";
		} else {
			// The file name is appended directly to this path, so the path must already end with a
			// separator; on Mac the INI is looked for one directory above it.
			String arqConf = UtilitariosArquivo.getPathAplicacao();
			if (FabricaUtilitarios.isMac())
				arqConf += "../" + ARQUIVO_INI;
			else
				arqConf += ARQUIVO_INI;
			if (new File(arqConf).exists()) {
				try (FileInputStream entradaIni = new FileInputStream(arqConf)) {
					Properties prop = new Properties();
					prop.load(entradaIni);
					String dirDados = (String) prop.get("aplicacao.diretorio.dados");
					
					// A missing key means no accessibility; Boolean parsing yields true only for
					// "true" in any case.
					if (prop.containsKey("aplicacao.acessibilidade.habilitado"))
						usaAcessibilidade = new Boolean(prop.getProperty("aplicacao.acessibilidade.habilitado")).booleanValue();
					else
						usaAcessibilidade = false;
					
					// Only a non-blank directory overrides the shared application property, and
					// this happens before DIR_DADOS is resolved below.
					if (dirDados != null && !dirDados.trim().equals("")) {
						FabricaUtilitarios.getProperties().setProperty("aplicacao.diretorio.dados", dirDados);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			DIR_DADOS = UtilitariosArquivo.getPathDados();
			DIR_TMP = DIR_DADOS + System.getProperty("file.separator") + "tmp";
		}
	}

	public static void atualizaHelpGeral() {
		PlataformaPPGD plataforma = PlataformaPPGD.getPlataforma();
		if (declaracaoAberta) {
			// painel selecionado fixo na primeira ficha
			int painelSelecionado = 0;
			switch (painelSelecionado) {
			case 0:
				plataforma.setHelpID("buttonAjuda", "Ficha_Identifica__o");
				break;
			case 1:
				plataforma.setHelpID("buttonAjuda", "Ficha_Caixa_Eletr_nico");
				break;
			case 2:
				plataforma.setHelpID("buttonAjuda", "Ficha_Consolida__o_de_Receitas_e_Despesas");
				break;
			default:
			}
		} else {
			plataforma.setHelpID("buttonAjuda", "Conteudo");
		}
	}

	/**
	 * Ends the operation interpreter, then closes the last open declaration with repository errors
	 * ignored, and resets the window to the empty state. Always returns true.
	 */
	public static boolean fecharDeclaracao() {
		InstanciadorOperacoes.getInstance().encerra();
		DeclaracaoAtividadeRural dec = null;
		try {
			dec = (DeclaracaoAtividadeRural) FabricaRepositorio.getCadastroId().getUltimaDeclaracaoAberta();
		} catch (RepositorioException ex) {
		}
		try {
			FabricaRepositorio.getCadastroId().fecharUltimaDeclaracaoAberta();
		} catch (RepositorioException ex) {
		}
		
		limpaAreaPrincipal();
		// Both the named panel and the platform's main panel get the same pale yellow color.
		PlataformaPPGD.getPlataforma().getComponent("pnlPrincipal").setBackground(new Color(0xff, 0xff, 0xb5));
		PlataformaPPGD.getPlataforma().getPainelPrincipal().setBackground(new Color(0xff, 0xff, 0xb5));
		declaracaoAberta = false;
		String tituloAplicacao = FabricaUtilitarios.getProperties().getProperty("titulo");
		PlataformaPPGD.getPlataforma().getJanelaPrincipal().setTitle(tituloAplicacao);
		PlataformaPPGD.getPlataforma().desabilitaComponentes(listaComponentesAbrirFechar);
		PlataformaPPGD.getPlataforma().limpaPainelPrincipal();
		MapeamentoInformacaoEditCampo.limpaAssociacoes();
		atualizaHelpGeral();
		return true;
	}

	/**
	 * Checks the basic identification fields only when the cash book flag is "S"; otherwise
	 * returns true without closing anything. For example, if the name and CEP are empty and the
	 * country code is 105, the text is "nome, CEP" after the trailing ", " is cut, and countItems
	 * 2 selects message 100001 instead of 100000.
	 */
	private static boolean verificaPreenchimentoBasico(DeclaracaoAtividadeRural dec) {
		boolean confirma_fecha = true;
		if(dec.getIdentificadorDeclaracao().getUtilizacaoLivroCaixa().getConteudoFormatado().equals("S")) {
			boolean estaVazio = false;
			StringBuffer camposVazios = new StringBuffer();
			int countItems = 0;
			if(dec.getIdentificadorDeclaracao().getNome().isVazio()) {
				estaVazio = true;
				camposVazios.append("nome, ");
				countItems++;
			}
			if(dec.getIdentificacao().getLogradouro().isVazio() && dec.getIdentificacao().getComplemento().isVazio()) {
				estaVazio = true;
				camposVazios.append("rua ou complemento, ");
				countItems++;
			}
			// CEP and UF count as required only when the country code is 105.
			if(dec.getIdentificacao().getCep().isVazio() && dec.getIdentificadorDeclaracao().getPais().asString().equals("105")) {
				estaVazio = true;
				camposVazios.append("CEP, ");
				countItems++;
			}
			if (dec.getIdentificacao().getMunicipio().isVazio()) {
				estaVazio = true;
				camposVazios.append("município, ");
				countItems++;
			}
			if (dec.getIdentificacao().getUf().isVazio() && dec.getIdentificadorDeclaracao().getPais().asString().equals("105")) {
				estaVazio = true;
				camposVazios.append("UF, ");
				countItems++;
			}
			if(estaVazio) {	
				// Drops the ", " left after the last field name.
				camposVazios.delete(camposVazios.length() - 2, camposVazios.length());
				int ret = JOptionPane.showConfirmDialog(PlataformaPPGD
					.getPlataforma()
					.getJanelaPrincipal(), MensagemUtil.getMensagem(
					countItems > 1 ? "100001" : "100000",
					new String[]{camposVazios.toString()}),
					"Confirmação", JOptionPane.YES_NO_OPTION);
				// Yes closes the declaration and refreshes the menus; No keeps it open and makes
				// the method return false.
				if (ret == JOptionPane.YES_OPTION) {					
					try {
						if (dec != null) {
							FabricaRepositorio.getCadastroId()
							.fecharUltimaDeclaracaoAberta();
						}	
											
						habilitaComponentesTemDeclaracao();
						habilitaComponentesAbrirFechar();
					} catch (RepositorioException ex) {
						ex.printStackTrace();
					}			
				} else {
	               confirma_fecha = false;
				}
			} else {
				// Nothing is missing, so the declaration is closed with no prompt.
				try {
					if (dec != null) {
						FabricaRepositorio.getCadastroId()
						.fecharUltimaDeclaracaoAberta();
					}					
					habilitaComponentesTemDeclaracao();
					habilitaComponentesAbrirFechar();
				} catch (RepositorioException ex) {
					ex.printStackTrace();
				}
			}
		}	
		return confirma_fecha;
	}

	/* Habilita componentes do menu Abrir/Fechar */
	public static void habilitaComponentesAbrirFechar() {
		PlataformaPPGD.getPlataforma().habilitaComponentes(listaComponentesAbrirFechar);
	}

	/* Habilita componentes do menu que permitem acessar uma declaracao */
	public static void habilitaComponentesTemDeclaracao() {
		// The same list is either enabled or disabled, so menu state follows whether any
		// declaration exists.
		if (PlataformaPPGD.getPlataforma().temDeclaracoes()) {
			PlataformaPPGD.getPlataforma().habilitaComponentes(listaComponentesTemDeclaracao);
		} else {
			PlataformaPPGD.getPlataforma().desabilitaComponentes(listaComponentesTemDeclaracao);
		}
	}

	/**
	 * The flag is set before the fetch; on a repository failure the error is reported and the flag
	 * reset, and the window is left as it was. The title is set only after the declaration has
	 * been loaded, since it is built from that declaration.
	 */
	public static void abrirDeclaracao(boolean visivel) {
		InstanciadorOperacoes.getInstance().inicia();

		DeclaracaoAtividadeRural dec = null;
		declaracaoAberta = true;
		try {
			dec = (DeclaracaoAtividadeRural) FabricaRepositorio.getCadastroId().getUltimaDeclaracaoAberta();
		} catch (RepositorioException ex) {
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(ex);
			declaracaoAberta = false;
			return;
		}
		atualizaTitulo(dec);
		PlataformaPPGD.getPlataforma().mostraPainelPrincipal();
		habilitaComponentesAbrirFechar();
		habilitaComponentesTemDeclaracao();
		novoPainel(visivel);
		atualizaHelpGeral();
	}

	public static void atualizaTitulo(DeclaracaoAtividadeRural dec) {
		String tituloAplicacao = FabricaUtilitarios.getProperties().getProperty("titulo");
		String cpf = dec.getIdentificadorDeclaracao().getCpf().getConteudoFormatado();
		String nome = dec.getIdentificadorDeclaracao().getNome().getConteudoFormatado();
		// The title takes the form "title - CPF - name", using the formatted field contents.
		PlataformaPPGD.getPlataforma().getJanelaPrincipal().setTitle(tituloAplicacao + " - " + cpf + " - " + nome);
	}

	public static List getUFs() {
		if (ufs == null) {
			ufs = CadastroTabelasAtividadeRural.carregaUfs();
		}
		return ufs;
	}

	public static List getEXTs() {
		if (exts == null) {
			exts = CadastroTabelasAtividadeRural.carregaRepresentacoes();
		}
		return exts;
	}

	public static List getPaises() {
		if (paises == null) {
			paises = CadastroTabelasAtividadeRural.carregaPaises();
		}
		return paises;
	}

	public static void carregarPlanoContasPadrao(Colecao pColecaoTiposConta) {
		CadastroTabelasAtividadeRural.carregaPlanoContasPadrao(pColecaoTiposConta);
	}

	/**
	 * Builds three fixed entries on first use, each with its code in column 0 and its description
	 * in column 1: codes "0", "1" and "2".
	 */
	public static List obtemOrigensRendimentos() {
		if (origensRendimentos == null) {
			origensRendimentos = new Vector();
			ElementoTabela trabNaoAss = new ElementoTabela();
			trabNaoAss.setConteudo(0, "0");
			trabNaoAss.setConteudo(1, "Trabalho não assalariado");
			origensRendimentos.add(trabNaoAss);
			ElementoTabela servRegistro = new ElementoTabela();
			servRegistro.setConteudo(0, "1");
			servRegistro.setConteudo(1, "Serviços notariais e de registro");
			origensRendimentos.add(servRegistro);
			ElementoTabela leilao = new ElementoTabela();
			leilao.setConteudo(0, "2");
			leilao.setConteudo(1, "Leilão");
			origensRendimentos.add(leilao);
		}
		return origensRendimentos;
	}
	
	/**
	 * Remove todos os componentes gráficos de PnlPrincipal
	 */
	public static void limpaAreaPrincipal() {
		((JPanel) PlataformaPPGD.getPlataforma().getComponent("pnlPrincipal"))
			.removeAll();

	}
	
	public static void novoPainel(boolean visivel)
	{}
	
	public static void acionaFicha(String ficha)
    {}
	public static void setEstadoSistema(int estadoSistema) {
		AtividadeRuralUtil.estadoSistema = estadoSistema;
	}
	public static int getEstadoSistema() {
		return estadoSistema;
	}
	
	/**
	 * With cpf "C", opcao "R" and diferenciador "1" this gives
	 * "C-AtividadeRural-E-E-imagem-R1.pdf", where E is the exercise constant written twice. A null
	 * cpf drops the "C-" prefix, and the diferenciador is appended with no separator.
	 */
	public static String obterNomeArquivoPDF(String cpf, String opcao, String diferenciador) {
		StringBuilder nome = new StringBuilder();
		if(cpf != null) {
			nome.append(cpf);
			nome.append("-");
		}
		nome.append("AtividadeRural-");
		nome.append(ConstantesGlobais.EXERCICIO);
		nome.append("-");
		nome.append(ConstantesGlobais.EXERCICIO);
		nome.append("-");
		nome.append("imagem");
		nome.append("-");
		nome.append(opcao);
		if(diferenciador != null)
			nome.append(diferenciador);
		nome.append(".pdf");
		return nome.toString();
	}

	public static void exibirArquivoNavegador(byte[] bytes, String nome) {
		try {
			String nomeArq = (nomeArquivo == null ? nome : nomeArquivo);
			// Cleared before the write, so the override applies to one call only even when writing
			// fails.
			nomeArquivo = null;
			String caminho = null;
			// Windows and other systems write to the application directory, while Linux and Mac
			// write to the user directory.
			if(!FabricaUtilitarios.isLinux() && !FabricaUtilitarios.isMac()) {
				caminho = UtilitariosArquivo.getPathAplicacao();
			} else {
				caminho = UtilitariosArquivo.getPathUsuario();
			}
			caminho += nomeArq;
			try (FileOutputStream stream = new FileOutputStream(caminho)) {
				stream.write(bytes);
			}
			NavegadorHtml.executarNavegador("file://" + caminho);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			String msg = "Erro ao gerar o PDF, verifique se um PDF gerado anteriormente encontra-se aberto.";
			JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), msg, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Valida o hashcode de um arquivo de cópia de segurança.
	 * 
	 * @param file
	 *            - arquivo de cópia de segurança
	 * @return boolean
	 */
	public static boolean validarCRC(File file) {
		// Reads the file as a previous-year backup, takes the first hash code record and hands it
		// to verificaCRCCopiaSeguranca. Returns true only when no step throws; a missing record or
		// a read error gives false.
		DocumentoTXT documentoTxtCopiaSeguranca = null;
		RegistroTxt reg = null;
		try {
			documentoTxtCopiaSeguranca = new DocumentoTxtAtividadeRural(
				DocumentoTxtAtividadeRural.ARQ_COPIA_SEG_ANO_ANTERIOR, file.getAbsolutePath());
			documentoTxtCopiaSeguranca.ler();
			reg = (RegistroTxt) documentoTxtCopiaSeguranca.getRegistrosTxt(DocumentoTxtAtividadeRural.REGISTRO_HASHCODE).get(0);
			String crcLido = reg.fieldByName("HASHCODE").asString();
			((DocumentoTxtAtividadeRural) documentoTxtCopiaSeguranca)
				.verificaCRCCopiaSeguranca(
					documentoTxtCopiaSeguranca.arquivo(), crcLido);
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			documentoTxtCopiaSeguranca = null;
			reg = null;
		}
	}

	/**
	 * Realiza a exclusão de um diretório de arquivo.
	 */
	public static boolean deleteDir(String dir) {
		// Same as deleteDir(File) for the path given.
		return deleteDir(new File(dir));
	}

	/**
	 * Realiza a exclusão de um diretório de arquivo. Recebe como parâmetro o
	 * diretório a ser excluído como um File.
	 */
	public static boolean deleteDir(File dir) {
		// Deleta recursivamente a árvore de de diretórios.
		if (dir.isDirectory()) {
			// Children are deleted before the directory itself, since File.delete fails on a
			// non-empty directory. The first failure stops the walk, so part of the tree may
			// already be gone when false is returned.
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// Exclui o diretório.
		return dir.delete();
	}

	

}
