/*
 * Restores current-exercise backup files written by the application into stored declarations.
 * lerArquivo calls tentaImportar for each file, which checks the exercise in the identification
 * record and passes each country found by ArquivoRestauracao to importaDeclaracaoPais. That method
 * creates a declaration or, after confirmation, overwrites the existing one, then fills it from
 * the document in two passes and saves it. The per-country codes come back in result strings,
 * which lerArquivo splits to list failures by country and to show one success message.
 */
package serpro.atividaderural.txt;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.dialogs.copiaseguranca.ConversorRegistroParaObjetoAR;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.formatosexternos.txt.ConversorRegistroParaObjeto;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.Validador;
import serpro.ppgd.repositorio.RepositorioException;

public class RestaurarCopiaSeguranca {
	
	/**
	 * Uses the same naming rule as the previous-year import, but with the current exercise in both
	 * year positions.
	 */
	public FilenameFilter getFiltroArquivos(){                                                                      
	  return new FilenameFilter() {
		 public boolean accept(File dir, String name) 
		   {
			 String padrao = "\\d{11}-ARURAL-"+ConstantesGlobais.EXERCICIO+"-"+ConstantesGlobais.EXERCICIO+"-COPIA-SEG.DBK";
		     return Validador.validarString(name, padrao);
		   }
		 };
	}//getFiltroArquivos()
		
	/**
	 * Files are processed from last to first. Code 2 adds the CPF, name and country name to an
	 * error list, shown once through message 300031, while code 3 adds nothing. A null result adds
	 * nothing here either, because tentaImportar already showed its own error for that file.
	 */
	public void lerArquivo(File[] files){
		String[] ret;
		boolean importouAlguma = false;
		StringBuffer comErro = new StringBuffer();
		for(int i = files.length -1; i >= 0 ; i--){
		  ret = tentaImportar(files[i]);
		  if(ret != null){
			// cada resultado: "cpf - nome - \n" + país + "\n" + código de importaDeclaracaoPais
			for(int j = 0; j < ret.length; j++){
			  // Splitting on newlines gives three parts: CPF and name, country code, and status
			  // code.
			  String[] partes = ret[j].split("\n");
			  if(partes[2].equals("1")){
				importouAlguma = true;
			  }else if(partes[2].equals("2")){
				// The first part already ends in a separator, so the country name follows it
				// directly, one line per failed declaration.
				comErro.append(partes[0] + AtividadeRuralFacade.getPaisComCodigo(partes[1]) + "\n");
			  }
			}
		  }
		}	
		if(comErro.length() > 0){
		  JOptionPane.showMessageDialog(
					ControladorGui.getJanelaPrincipal(),
					MensagemUtil.getMensagem("300031", new String[]{comErro.toString()}),
					"Restaurar Cópia de Segurança",
					JOptionPane.ERROR_MESSAGE);
		}
		if(importouAlguma){
		  JOptionPane.showMessageDialog(
					ControladorGui.getJanelaPrincipal(),
					MensagemUtil.getMensagem("300030"), 
					"Atenção", 
					JOptionPane.PLAIN_MESSAGE);
		}
	}//lerArquivo(File[])
	
	public String[] tentaImportar(File file) {
		String[] retorno = null;
		try {
			DocumentoTxtAtividadeRural documentoTxtAR = new DocumentoTxtAtividadeRural(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG, file.getPath());
		    documentoTxtAR.ler();
		    
			RegistroTxt regIdentificacao = (RegistroTxt)(documentoTxtAR.getRegistrosTxt(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG_REG_IDENTIFICACAO).get(0));
			
		    // A file whose ANO field differs from the current exercise is rejected with the same
		    // ERRO_CRC message used for unreadable files, and returns null without touching any
		    // declaration.
		    String exercicio = regIdentificacao.fieldByName("ANO").asString();
		    if (!exercicio.equals(ConstantesGlobais.EXERCICIO)) {
		    	JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
		    			MensagemUtil.getMensagem("ERRO_CRC", new String[]{file.getName()}),
		    			"Restaurar Cópia de Segurança",
		    			JOptionPane.ERROR_MESSAGE);
		        return retorno;
		    }
			
			String cpf = regIdentificacao.fieldByName("NR_CPF").asString();
		    String nome = regIdentificacao.fieldByName("NM_NOME").asString();
		    
		    // As in the previous-year import, a name already stored for this CPF takes precedence
		    // over the name in the file.
		    ColecaoIdDeclaracaoAtividadeRural declaracoes = AtividadeRuralFacade.getInstancia().recuperarIdsDeclaracao(cpf);
		    if(!declaracoes.recuperarLista().isEmpty()){
		    	nome = declaracoes.recuperarLista().get(0).getNome().asString();
		    }
	
		    ArquivoRestauracao arquivoRestauracao = new ArquivoRestauracao(documentoTxtAR);
		    Map todosPaises = arquivoRestauracao.getTodosPaises();
		    retorno = new String[todosPaises.size()];
		    Iterator itPaises = todosPaises.keySet().iterator();
		    int contador = 0;
		    while(itPaises.hasNext()){
		    	String codPais = (String)itPaises.next();
		    	// Reading the id and setting the CPF and name happen outside the per-country try,
		    	// so an exception here goes to the outer catch and returns null for the whole
		    	// file.
		    	IdDeclaracaoAtividadeRural idDec = (IdDeclaracaoAtividadeRural)arquivoRestauracao.getTodosPaises().get(codPais);
		    	idDec.getCpf().setConteudo(cpf);
		    	idDec.getNome().setConteudo(nome);
		    	try{
		    		retorno[contador] = cpf+ " - " +nome+ " - " + "\n" + codPais +"\n" + importaDeclaracaoPais(documentoTxtAR, idDec);
		    	}catch(Exception ex){
		    		ex.printStackTrace();
		    		retorno[contador] = cpf+ " - " +nome+ " - " + "\n" + codPais +"\n" + 2;
		    	}
		    	contador++;
		    }//while		    	
		} catch (Exception e) {
			e.printStackTrace();
			// An exception anywhere in the file shows ERRO_CRC and returns null, so results of
			// countries already processed are dropped as well.
			JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
	    			MensagemUtil.getMensagem("ERRO_CRC", new String[]{file.getName()}),
	    			"Restaurar Cópia de Segurança",
	    			JOptionPane.ERROR_MESSAGE);
	    			// não foi possível ler o arquivo, deixa pra lá...
			retorno = null;
		}
		return retorno;
	}//fim tenta importar
		
	private int importaDeclaracaoPais(DocumentoTxtAtividadeRural documentoTxtAR, IdDeclaracaoAtividadeRural idDec) throws RepositorioException, GeracaoTxtException {
		// Codes follow the previous-year import: 1 restored, 2 failed, 3 overwrite declined.
		int retorno = 2;
		boolean criada = false;
		DeclaracaoAtividadeRural dec = null;
		ConversorRegistroParaObjeto conversorRegistroParaObjeto = new ConversorRegistroParaObjetoAR();
		
		if(AtividadeRuralFacade.existeDeclaracao(idDec.getCpf().asString(), idDec.getPais().naoFormatado())){
				if (JOptionPane.showConfirmDialog(
	                ControladorGui.getJanelaPrincipal(),
	                MensagemUtil.getMensagem(
	                        "300025",
	                        new String[]{"restauração",idDec.getCpf().getConteudoFormatado(),idDec.getPais().getConteudoAtual(1)}),
	                        "Restaurar Cópia de Segurança",
	                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					// resposta afirmativa a pergunta do JOptionPane 
				// obtem declarao						    	
		    	dec = obterDeclaracao(idDec);
        		retorno = 1;
				}else{
					retorno = 3;
				}
		    }else{
		    	// cria declaração nova
		    	// o exercicio deve ser atualizado para o restaurador
		    	idDec.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO);
		    	AtividadeRuralFacade.criarDeclaracao(idDec);
		    	dec = obterDeclaracao(idDec);
        		retorno = 1;
        		criada = true;
		    }
            
		if (retorno == 1) {
			try {
    			// preenche objeto de negocio com os dados existentes na cópia de segurança gerada pelo próprio aplicativo

				// primeiro, preenche um objeto dummy (decDummy) com o contéudo (plano de contas) do arquivo de cópia de segurança
				// para obter, no pacote de entidades, o vinculo existente entre a razão e o plano de contas

				DeclaracaoAtividadeRural decDummy = obterDeclaracao(idDec);
                // The dummy is built from the same id and filled from the whole document, but only
                // its plan-of-accounts collection is kept. dec receives that collection before its
                // own fill, so the ledger entries read in the second pass are matched against it.
                conversorRegistroParaObjeto.preencheObjetoNegocio(decDummy,
                        documentoTxtAR);

                dec.getEscrituracao().setColecaoPlanoContas(decDummy.getEscrituracao().getColecaoPlanoContas());

                // agora preenche a declaração definitiva, com o conteúdo do arquivo de cópia de segurança
                conversorRegistroParaObjeto.preencheObjetoNegocio(dec,
                        documentoTxtAR);

                Identificacao.replicarDadosIdentificacao(dec);
                // Identification data is replicated before the save; unlike the previous-year
                // import, no account titles are rewritten here.
                AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);
            } catch (Exception ex) {
            	// esse catch pode ser usado para fazer um tratamento após um erro de importação
                    ex.printStackTrace();
                    // Any failure while filling or saving turns the result into 2, and a
                    // declaration created by this call is removed again.
                    retorno = 2;
                    // só a declaração criada pela restauração é excluída; a existente não
                    if (criada) {
                    	AtividadeRuralFacade.getInstancia().excluirDeclaracao(dec.getIdentificadorDeclaracao());
                    }
            }
        }
		return retorno;
	}//fim importa dec	
	
	private DeclaracaoAtividadeRural obterDeclaracao(IdDeclaracaoAtividadeRural idDec) throws RepositorioException{
		return new DeclaracaoAtividadeRural(idDec);
	}
	
}//RestaurarCopiaSeguranca
