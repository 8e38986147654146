/*
 * Builds the ledger report for a chosen set of accounts of a declaration. The constructor splits
 * each "code - description" label into its code, keeping the codes and the full labels in two
 * index-aligned lists, and then calls montarRelatorio. montarRelatorio walks each code's entries
 * for all months and turns every entry into a row map with a running balance through
 * adicionarRegistro. exibirRelatorio then fills the compiled report from those maps and shows,
 * exports or prints it.
 */
package serpro.atividaderural.impressao;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRMapArrayDataSource;

import serpro.atividaderural.entidades.ColecaoContaRazao;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.formatosexternos.PPGDJasperViewer;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;

public class ImpressaoRazao {

	private String titulo;
	private String relatorioJasper;
	/**
	 * Index i of codigos and of codigosComDescricao refer to the same account; montarRelatorio
	 * relies on that pairing.
	 */
	private List<String> codigos;
	private List<String> codigosComDescricao;
	private Escrituracao escrituracao;
	private String cpf;
	

	public ImpressaoRazao (String aTitulo, String aRelatorioJasper, List<String>  pCodigosComDescricao, DeclaracaoAtividadeRural dec, int tipoOperacao) {
		this.titulo = aTitulo;
		this.relatorioJasper = aRelatorioJasper;	
		this.codigos = new ArrayList<String>();
		this.codigosComDescricao = new ArrayList<String>();
		this.escrituracao = dec.getEscrituracao();
		this.cpf = dec.getIdentificadorDeclaracao().getCpf().naoFormatado();
		for (String codigoComDescricao : pCodigosComDescricao) {
			// The regex matches space, hyphen, space; for "1.01.001 - Venda" the first part is
			// "1.01.001", and a label without that separator is kept whole as the code.
			String[] partesTemp = codigoComDescricao.split("\\ - ");
			String temp = partesTemp[0];
			codigos.add(temp);
			codigosComDescricao.add(codigoComDescricao);
		}
		montarRelatorio(dec.getIdentificadorDeclaracao(), tipoOperacao);
	}
	
	@SuppressWarnings("unchecked")
	private void montarRelatorio(IdDeclaracaoAtividadeRural idDec, int tipoOperacao) {

		// Parâmetros do Relatorio
		Map parametros = new HashMap();
		parametros.put("cpf", idDec.getCpf().formatado());
		parametros.put("nome", idDec.getNome().naoFormatado());
		parametros.put("exercicio", AplicacaoPropertiesUtil.getExercicio());
		parametros.put("pais", idDec.getPais().getConteudoAtual(1));

		// Dados do Relatorio
		List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
		Valor saldoAnterior = new Valor();
		int indice = 0;
		ColecaoContaRazao colecaoContaRazao;
		Iterator itContas;
		Conta conta;
		String codigoComDescricao;
		 
		// The balance starts over for each code, so each account's saldo column is independent of
		// the others.
		for (String codigo : codigos) {
			//assume saldo anterior igual a zero para cada código
			saldoAnterior.setConteudo(new Long(0));
			colecaoContaRazao = escrituracao.obterContasDeTodosMesesPorCodigo(codigo, true);
			itContas = colecaoContaRazao.recuperarLista().iterator();
			codigoComDescricao = this.codigosComDescricao.get(indice);
			while (itContas.hasNext()) {
				try {
					// Each entry is cloned because adicionarRegistro may negate its value, and
					// that change must not reach the bookkeeping data; if cloning fails, the entry
					// is skipped after its trace is printed.
					conta = (Conta) ((Conta) itContas.next()).clone();
					adicionarRegistro(fields, conta, saldoAnterior, codigoComDescricao);
				} catch (CloneNotSupportedException ex) {
					ex.printStackTrace();
				}
			}
			// Advances in step with the loop so the label stays paired with the current code.
			indice++;
		}

		// Rows are in code order and, within a code, in the order the collection returns them.
		this.exibirRelatorio(parametros, fields, tipoOperacao);
	}

	/**
	 * Adds one row with the keys conta, data, historico, valor and saldo, and updates
	 * saldoAnterior in place, so rows must be added in display order. Entries whose type code
	 * starts with the same character as COD_TIPO_CONTA_500000 get sign-aware formatting; all
	 * others show and add their value as it is.
	 */
	private void adicionarRegistro(List<Map<String,String>> fields, Conta conta, Valor saldoAnterior, String codigoComDescricao) {

		//nova variável adicionada para conseguir retirar o sinal negtivo dos
		//valores referentes ao grupo B
		boolean isPositivo = true;
		Map<String, String> registro = new HashMap<String, String>();

		registro.put("conta", codigoComDescricao);
		// Keeps only the text before the first space of the formatted date, dropping anything
		// after it.
		String data = conta.getData().formatado().split("\\ ")[0];
		registro.put("data", data);
		registro.put("historico", conta.getHistorico().asString());				

		if(!conta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))){
			registro.put("valor", conta.getValor().formatado());
		} else {
			// Example: a value of -150 is turned into 150, shown as "-" followed by 150 formatted,
			// and then subtracted, so a saldo of 1000 becomes 850; a zero value is shown as "0,00"
			// and adds nothing.
			if(conta.getValor().comparacao(">", "0")) {
				registro.put("valor", conta.getValor().formatado());
			} else if(conta.getValor().comparacao("<", "0")) {
				//altera a flag de formatação para forçar obter o sinal do valor negativo
				isPositivo = false;
				//multiplica por -1 para zerar o sinal negativo do valor
				conta.getValor().setConteudo( conta.getValor().operacao('*', "-1") );
				registro.put("valor", "-" +  conta.getValor().formatado());
			} else {
				registro.put("valor", "0,00");
			}
			
		}
		if (isPositivo) {
			saldoAnterior.append('+', conta.getValor());			
		} else {
			saldoAnterior.append('-', conta.getValor());
		}
		// Each row stores the balance as it stands after this entry, formatted at this moment.
		registro.put("saldo", saldoAnterior.formatado());
		fields.add(registro);
	}

	@SuppressWarnings("unchecked")
	private void exibirRelatorio(Map parametros, List<Map<String, String>> fields, int tipoOperacao) {
		JasperPrint print;
		try (InputStream streamRel = Thread.currentThread().getContextClassLoader().getResourceAsStream(this.relatorioJasper)) {
			// Each map becomes one report record, and its keys are read as the report's field
			// names.
			print = JasperFillManager.fillReport(streamRel, parametros, new JRMapArrayDataSource(fields.toArray()));
			print.setName(this.titulo);
			if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_VISUALIZAR.intValue()) {
				PPGDJasperViewer viewer = new PPGDJasperViewer(print, false, new Locale("pt","BR"));
				viewer.setTitle(this.titulo);
			    // Retirando icone generico default da tela do visualizador
				viewer.setIconImage(Frame.getFrames()[0].getIconImage());				
				
				// Para tela ficar em primeiro plano
			  viewer.addWindowFocusListener(new WindowFocusListener() {
			    // Brings the viewer back to the front on its first focus loss only; here the
			    // listener is added before the window is shown.
			    private boolean firstLost = true;
			    public void windowLostFocus(WindowEvent e) {
			      if(firstLost) {
			      	e.getWindow().toFront();
			   	    firstLost = false;
			      }
			    }
			    
			    public void windowGainedFocus(WindowEvent e) {}
			  });
			  
			  viewer.setVisible(true);
			} else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_GERAR_PDF.intValue()){
				byte[] bytes = JasperExportManager.exportReportToPdf(print);
				// The file name uses the unformatted CPF, the label "razao" and the current time
				// in milliseconds.
				AtividadeRuralUtil.exibirArquivoNavegador(
					bytes, 
					AtividadeRuralUtil.obterNomeArquivoPDF(
						this.cpf, 
						"razao", 
						String.valueOf(System.currentTimeMillis())
					)
				);
			} else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_IMPRIMIR.intValue()){
				// Prints straight away, without a print dialog.
				JasperPrintManager.printReport(print, false);
			}		
		} catch (JRException | IOException ex) {
			ex.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(ex);
		}
	}
}
