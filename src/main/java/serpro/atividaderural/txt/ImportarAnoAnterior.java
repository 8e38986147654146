/*
 * Imports previous-year backup files of the rural activity ledger into current-year declarations.
 * lerArquivo passes each file to tentaImportar, which reads the file, sorts its lines by record
 * type and counter, and splits its content by country. For each country, importaDeclaracaoPais
 * creates a declaration or, after the user confirms, overwrites the existing one. It then fills
 * the declaration from the document, refreshes the titles of the 4 and 5 account groups for the
 * current exercise and saves it. Each result comes back as a string ending in a numeric code, and
 * lerArquivo shows a message only when some declaration got code 1.
 */
package serpro.atividaderural.txt;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.TipoConta;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.dialogs.copiaseguranca.ConversorRegistroParaObjetoAR;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.formatosexternos.txt.ConversorRegistroParaObjeto;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.Validador;
import serpro.ppgd.repositorio.RepositorioException;

public class ImportarAnoAnterior{
	
	/**
	 * The filter accepts names of eleven digits followed by the ARURAL marker, the previous
	 * exercise in both year positions and the backup suffix, as matched by
	 * Validador.validarString; the pattern is rebuilt on every call to accept.
	 */
	public FilenameFilter getFiltroArquivos(){                                                                      
	  return new FilenameFilter() {
		 public boolean accept(File dir, String name) 
		   {
			 String padrao = "\\d{11}-ARURAL-"+ConstantesGlobais.EXERCICIO_ANTERIOR+"-"+ConstantesGlobais.EXERCICIO_ANTERIOR+"-COPIA-SEG.DBK";
		     return Validador.validarString(name, padrao);
		   }
		 };
	}//getFiltroArquivos()
	
	/**
	 * Processes files from last to first, and each file yields one result per country. Files that
	 * return null, and the codes 2 and 3, are not reported here. Message 300032 appears once,
	 * however many declarations were imported.
	 */
	public void lerArquivo(File[] files){
		String[] ret;
		boolean importouAlguma = false;
		for(int i = files.length -1; i >= 0 ; i--){
		  ret = tentaImportar(files[i]);
		  if(ret!=null){
			for(int j = 0; j < ret.length; j++){
			  // Results are laid out as cpf - nome - , newline, country code, newline, code; codes
			  // are single digits, so a trailing newline plus 1 means importaDeclaracaoPais
			  // returned 1.
			  if(ret[j].endsWith("\n1")){
				importouAlguma = true;
			  }
			}
		  }
		}	
		if(importouAlguma){
		  JOptionPane.showMessageDialog(
					ControladorGui.getJanelaPrincipal(),
					MensagemUtil.getMensagem("300032"), 
					"Importar do Exercício Anterior", 
					JOptionPane.INFORMATION_MESSAGE);
		}
		
	}//lerArquivo(File[])
	
	/**
	 * Returns one string per country found in the file, or null when the file cannot be read or
	 * parsed. A failure while importing one country yields code 2 for that country, and the loop
	 * goes on to the remaining countries.
	 */
	public String[] tentaImportar(File file) {
			String[] retorno = null;
		try {
			DocumentoTxtAtividadeRural documentoTxtAR = new DocumentoTxtAtividadeRural(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG_ANO_ANTERIOR,file.getPath());
		    documentoTxtAR.ler();
		    
			// Only the first header record is used; if the header list is empty, get(0) throws and
			// the whole file returns null.
			RegistroTxt regIdentificacao = (RegistroTxt)(documentoTxtAR.getRegistrosTxt(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG_ANO_ANTERIOR_REG_HEADER).get(0));
		    String cpf = regIdentificacao.fieldByName(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG_ANO_ANTERIOR_REG_HEADER_CPF).asString();
		    String nome = regIdentificacao.fieldByName(DocumentoTxtAtividadeRural.ARQ_COPIA_SEG_ANO_ANTERIOR_REG_HEADER_NOME).asString();
		    
		    // If declarations for this CPF are already stored, the stored name of the first one
		    // replaces the name from the file, so every imported declaration carries that name.
		    ColecaoIdDeclaracaoAtividadeRural declaracoes = AtividadeRuralFacade.getInstancia().recuperarIdsDeclaracao(cpf);
		    if(!declaracoes.recuperarLista().isEmpty()){
		    	nome = declaracoes.recuperarLista().get(0).getNome().asString();
		    }
		    
		    //ordena as linhas do arquivo
		    Vector<String> linhas = new Vector<String>();
		    for (String linha : documentoTxtAR.arquivo()){
				linhas.add(linha);	
		    }		   
		    // Sorting works on a copy, and the document's own line list is then cleared and
		    // refilled in sorted order, so ArquivoImportacao and the converter read the records in
		    // that order.
		    obterLinhasDocumentoTxtOrdenadas(linhas);		    
		    documentoTxtAR.arquivo().clear();
		    documentoTxtAR.arquivo().addAll(linhas);		    
		    		    		    
		    // The result array is sized to the country map, so each country code gets exactly one
		    // slot, filled in iteration order.
		    ArquivoImportacao arquivoImportacao = new ArquivoImportacao(documentoTxtAR);
		    Map todosPaises = arquivoImportacao.getTodosPaises();
		    retorno = new String[todosPaises.size()];
		    Iterator itPaises = todosPaises.keySet().iterator();
		    int contador = 0;
		    while(itPaises.hasNext()){
		    	String codPais = (String)itPaises.next();
		    	try{
		    		
		    		// The header's CPF and name are written into the country's id before existence
		    		// is checked, because importaDeclaracaoPais looks the declaration up by that
		    		// CPF.
		    		IdDeclaracaoAtividadeRural idDec = (IdDeclaracaoAtividadeRural)arquivoImportacao.getTodosPaises().get(codPais);
		    		idDec.getCpf().setConteudo(cpf);
		    		idDec.getNome().setConteudo(nome);
		    		retorno[contador] = cpf+" - "+nome+" - \n"+codPais+"\n" + importaDeclaracaoPais(documentoTxtAR, idDec);
		    	}catch(Exception ex){
		    		ex.printStackTrace();
		    		// Any exception for this country becomes code 2 in the same layout, so
		    		// lerArquivo still finds a well-formed entry.
		    		retorno[contador] = cpf+" - "+nome+" - \n"+codPais+"\n" + 2;
		    	}
		    	contador++;
		    }
		    
		} catch (Exception e) {
			e.printStackTrace();
			// não foi possível ler o arquivo, deixa pra lá...
			retorno = null;
		}
		return retorno;
	}
	
		
	/**
	 * 
	 * @param documentoTxtAR
	 * @param idDec
	 * @return 1 - declaração importada
	 * 		   2 - operação não pode ser feita, por ter ocorrido erro durante a importação
	 * 		   3 - cpf e país já existem e o usuário informou que não deseja sobrescrever a declaração existente 
	 * @throws GeracaoTxtException 
	 * @throws RepositorioException 
	 */
	private int importaDeclaracaoPais(DocumentoTxtAtividadeRural documentoTxtAR, IdDeclaracaoAtividadeRural idDec) throws RepositorioException, GeracaoTxtException {
		// Starts at 2 so that any path not reaching the save reports failure; criada records
		// whether this call created the declaration, which decides the cleanup on error.
		int retorno = 2;
		boolean criada = false;
		DeclaracaoAtividadeRural dec = null;
		ConversorRegistroParaObjeto conversorRegistroParaObjeto = new ConversorRegistroParaObjetoAR();
        
		// Existence is checked by CPF and unformatted country code. For an existing declaration
		// the user sees message 300025; yes overwrites it with code 1, and no leaves it untouched
		// with code 3.
		if(AtividadeRuralFacade.existeDeclaracao(idDec.getCpf().asString(), idDec.getPais().naoFormatado())){
			if (JOptionPane.showConfirmDialog(
	                ControladorGui.getJanelaPrincipal(),
	                MensagemUtil.getMensagem(
	                        "300025",
	                        new String[]{"importação",idDec.getCpf().getConteudoFormatado(),idDec.getPais().getConteudoAtual(1)}),
	                        "Importar do Exercício Anterior",
	                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// resposta afirmativa a pergunta do JOptionPane
				// obtem declarao - deverá ser sobrescrida
				dec = new DeclaracaoAtividadeRural(idDec);
        		retorno = 1;
			}else{
				retorno = 3;
			}
	    }else{
	    	// cria declaração nova
	    	// o exercicio deve ser atualizado para o restaurador
	    	idDec.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO);
	    	// The declaration is created in the repository before it is filled, so a later failure
	    	// must remove it again, which the catch below does.
	    	AtividadeRuralFacade.criarDeclaracao(idDec);
	    	dec = new DeclaracaoAtividadeRural(idDec);
    		retorno = 1;
    		criada = true;
	    }
		
		if (retorno == 1) {			
				try{				
				    // preenche objeto de negocio com informações do arquivo de copia de seguranca
				    conversorRegistroParaObjeto.preencheObjetoNegocio(dec, documentoTxtAR);
				    Identificacao.replicarDadosIdentificacao(dec);
				    
				    // atualiza as descrições das contas 5.00.001 e 4.00.001 com as do plano de contas padrão
				    Iterator itContas = dec.getPlanoContas().recuperarLista().iterator();
				    // For each legacy plan entry coded 5.00.001 or 4.00.001, a throwaway
				    // Escrituracao holding the default plan is built just to read that code's
				    // default description, which replaces the description read from the file.
				    while(itContas.hasNext()){
				    	TipoConta conta = (TipoConta)itContas.next();
						if(conta.getCodigo().asString().equals("5.00.001")){
							Escrituracao escrituracao = new Escrituracao(null);
							escrituracao.criarPlanoDeContasPadrao();
							String descConta500001 = escrituracao.obterDescricaoTipoContaPorCodigo("5.00.001");
							escrituracao = null;
							conta.getDescricao().setConteudo(descConta500001);
						}//if
						if(conta.getCodigo().asString().equals("4.00.001")){
							Escrituracao escrituracao = new Escrituracao(null);
							escrituracao.criarPlanoDeContasPadrao();
							String descConta400001 = escrituracao.obterDescricaoTipoContaPorCodigo("4.00.001");
							escrituracao = null;
							conta.getDescricao().setConteudo(descConta400001);
						}//if
				    }//while
				    
					// Every new-plan item whose code starts with the first character of the 400000
					// group code gets that group's title as both title and first subtitle.
					List<ItemPlanoContas> itens = dec.getEscrituracao().getColecaoPlanoContas().obterItensComMesmoPrefixo(Conta.COD_TIPO_CONTA_400000.substring(0,1));
					for(ItemPlanoContas item : itens){
						item.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_400000);
						item.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_400000);
						//Se for o item 4.00.001, atualiza o SubTitulo2 com os exercícios correntes
						if(item.getCodigo().naoFormatado().equals("4.00.001")){
							// Worked case: if getExercicioAsInt returns N, the text reads
							// ADIANTAMENTOS RECEBIDOS ATE N-1 A SEREM INFORMADOS COMO RECEITA DE
							// PRODUTOS ENTREGUES EM N, with accents removed and upper-cased.
							item.getSubTitulo2().setConteudo(UtilitariosString.removeAcentos(
									"Adiantamentos recebidos até "
									+(AplicacaoPropertiesUtil.getExercicioAsInt()-1)
									+" a serem informados como receita de produtos entregues em "
									+AplicacaoPropertiesUtil.getExercicioAsInt()).toUpperCase());				
						}						
					}//for			
					// The group whose codes share the first character of the 500000 code gets the
					// same refresh, and item 5.00.001 gets a subtitle that names only the current
					// exercise.
					itens = dec.getEscrituracao().getColecaoPlanoContas().obterItensComMesmoPrefixo(Conta.COD_TIPO_CONTA_500000.substring(0,1));
					for(ItemPlanoContas item : itens){
						item.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_500000);
						item.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_500000);						
						//Se for o item 5.00.001, alterar a descrição para aceitar o novo conteúdo.
						if(item.getCodigo().naoFormatado().equals("5.00.001")){
							item.getSubTitulo2().setConteudo(UtilitariosString.removeAcentos(
									"Adiantamentos recebidos em "
									+AplicacaoPropertiesUtil.getExercicioAsInt()
									+" por conta de Venda para Entrega Futura").toUpperCase());				
						}						
					}//for
			    // salva objeto de negocio
			    AtividadeRuralFacade.getInstancia().salvarDeclaracao(dec);
				}catch(Exception ex){	    
				// esse catch pode ser usado para fazer um tratamento após um erro de importação
					ex.printStackTrace();
					// Any failure while filling, adjusting or saving turns the result into 2.
					retorno = 2;
					// só a declaração criada pela importação é excluída; a existente não
					if(criada){
						AtividadeRuralFacade.getInstancia().excluirDeclaracao(dec.getIdentificadorDeclaracao());
					}
				}//try/catch	
		}//if		
		return retorno;
	}
	
	private DeclaracaoAtividadeRural obterDeclaracao(IdDeclaracaoAtividadeRural idDec) throws RepositorioException{
		return new DeclaracaoAtividadeRural(idDec);
	}
	
	/**
	 * Turns a legacy flat plan of accounts into ItemPlanoContas leaves. Entries marked G open a
	 * group and reset the subgroup to it, and entries marked N open a subgroup. Any other entry
	 * becomes a leaf that carries the current group and subgroup codes and titles, so the order of
	 * the legacy list defines the hierarchy.
	 */
	private void convertePlanoContasLegado2012(DeclaracaoAtividadeRural dec) {
		List< TipoConta> listLegado = dec.getPlanoContas().itens();
		int i = 0;
		//converte cada conta selecionável do plano legado em um ItemPlanoContas
		Iterator<TipoConta> it = listLegado.iterator();
		//variáveis auxiliares para armazenar os dados do grupo e do subgrupo correntes
		String codPai= "";
		String tituloPai= "";
		String subTitulo= "";
		String codSubtitulo= "";
		
		while(it.hasNext()){
			//pegando os dados:
			TipoConta item = it.next();					
			String codItem = item.getCodigo().naoFormatado();					
			if(item.getSelecionavel().naoFormatado().equals("G")){				
				codPai = item.getCodigo().naoFormatado();
				codSubtitulo = codPai;
				tituloPai = item.getDescricao().naoFormatado();
				subTitulo = tituloPai;				
			}else if(item.getSelecionavel().naoFormatado().equals("N")){				
				codSubtitulo = item.getCodigo().naoFormatado();
				subTitulo = item.getDescricao().naoFormatado();				
			}else{
				ItemPlanoContas folha = new ItemPlanoContas();
				folha.getCodigo().setConteudo(codItem);
				// A leaf takes the subgroup code, falling back to the group code when no subgroup
				// code has been set.
				folha.getSubCodigo1().setConteudo(codSubtitulo.equals("") ? codPai : codSubtitulo);
				folha.getSubCodigo2().setConteudo(codPai);
				folha.getSubTitulo1().setConteudo(subTitulo);
				folha.getSubTitulo2().setConteudo(item.getDescricao().naoFormatado());
				folha.getTitulo().setConteudo(tituloPai);
				dec.getEscrituracao().getColecaoPlanoContas().add(folha);				
			}//IF ELSE G N								
		}//while		
		// Clearing after the loop leaves the converted collection as the only plan of accounts.
		dec.getPlanoContas().clear();		
	}
	
	/**
	 * Sorts the vector in place, so the caller sees the new order without any return value.
	 */
	private void obterLinhasDocumentoTxtOrdenadas(Vector linhas){
		
		// ordena pelo tipo de registro (dois primeiros caracteres) e, nos registros 4 e 5,
		// pelo contador nos três últimos caracteres da linha
		Collections.sort(linhas,new Comparator(){  
	      public int compare(Object arg0, Object arg1){
	        int result;
	        String linha1 = (String)arg0;
	        String linha2 = (String)arg1;
	
	        // Identical lines compare as 0 and skip the rest. Otherwise each line must start with
	        // two digits; if not, parseInt throws out of the sort, and tentaImportar treats the
	        // file as unreadable.
	        result = linha1.compareTo(linha2);
	        if(result!=0){
	          Integer cont1 = Integer.parseInt(linha1.substring(0, 2));
	          Integer cont2 = Integer.parseInt(linha2.substring(0, 2));
	          // Within type 4, the three-digit counter at the end of the line orders the records,
	          // and ties fall back to the first three characters. Example: lines ending in 002 and
	          // 010 order by 2 before 10, whatever lies between.
	          if(cont1==cont2 && cont1==4){
	            cont1 = Integer.parseInt(linha1.substring(linha1.length()-3, linha1.length()));
	            cont2 = Integer.parseInt(linha2.substring(linha2.length()-3, linha2.length()));
	            result = cont1.compareTo(cont2);
	            if(result==0){
	              String reg1 = linha1.substring(0, 3);
	              String reg2 = linha2.substring(0, 3);
	              result = reg1.compareTo(reg2);                
	            }//if
	          }else if(cont1==cont2 && cont1==5){
	            cont1 = Integer.parseInt(linha1.substring(linha1.length()-3, linha1.length()));
	            cont2 = Integer.parseInt(linha2.substring(linha2.length()-3, linha2.length()));
	            result = cont1.compareTo(cont2);
	            if(result==0){
	              String reg1 = linha1.substring(0, 10);
	              String reg2 = linha2.substring(0, 10);
	              result = reg1.compareTo(reg2);                
	            }//if
	          }else result = cont1.compareTo(cont2);                  
	
	          // For equal types other than 4 and 5, the trailing three characters break the tie
	          // when they are numeric. If they are not, the pair stays equal and keeps its
	          // original relative order, since Collections.sort is stable.
	          if(result==0){
	            try{
	              cont1 = Integer.parseInt(linha1.substring(linha1.length()-3, linha1.length()));
	              cont2 = Integer.parseInt(linha2.substring(linha2.length()-3, linha2.length()));
	              result = cont1.compareTo(cont2);
	            }catch(NumberFormatException ne){}
	          }//if
	        }//if
	        return result;
	      }//metodo
	    });	
	}//obterLinhasDocumentoTxtOrdenadas(Vector)
	
}//ImportarAnoAnterior
