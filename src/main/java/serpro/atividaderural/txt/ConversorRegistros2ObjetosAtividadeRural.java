package serpro.atividaderural.txt;

import java.util.List;
import java.util.logging.Logger;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.Validador;

public class ConversorRegistros2ObjetosAtividadeRural
{
  private final static Logger logger = Logger.getLogger( ConversorRegistros2ObjetosAtividadeRural.class.getName() );
  
  /**
   * Retorna o número do recibo com o dígito verificador adicionado, caso tenha tamanho 10. 
   * Caso não tenha esse tamanho, simplesmente retorna em vez de tentar calcular o DV do recibo
   * 
   * @param numRecibo
   * @return número do recibo, possivelmente com dígito verificador adicionado
   */
  public String getNumReciboComDV(String numRecibo)
  {
    // The length test uses the trimmed value, but the digits are appended to the untrimmed string.
    // Two modulo-11 digits are added, and the second is computed over the number plus the first
    // digit. For example, "1234567890" becomes 12 characters. A null numRecibo throws
    // NullPointerException.
    if (numRecibo.trim().length()==10)
    {
	    String dvNumRecibo1 = "" + Validador.calcularModulo11(numRecibo, null, 2);
	  	String dvNumRecibo2 = "" + Validador.calcularModulo11(numRecibo + dvNumRecibo1, null, 2);
	  	return numRecibo + dvNumRecibo1 + dvNumRecibo2;
    } else {
      return numRecibo;
	  }
  }
  
  /**
   * Popula o vetor de objeto de negócio Declaração do Sistema para a Receita Federal
   * @param vRegIdentif - Vetor do registro de identificação
   * @param idDeclaracao - Objeto de identificação da declaração
   */
  public void montarIdDeclaracao( List<RegistroTxt> vRegIdentif, IdDeclaracaoAtividadeRural idDeclaracao) throws GeracaoTxtException
  {
    System.out.println("montarIdDeclaracao");
    RegistroTxt objRegTXT = null;
    
    try
    {
      // Only the first record is used. An empty or null list becomes a GeracaoTxtException.
      objRegTXT = vRegIdentif.get(0);    
    }
    catch(Exception e)
    {
      throw new GeracaoTxtException("Registro Identificação não encontrado no arquivo.");    
    }

   
    String cpf = objRegTXT.fieldByName("NR_CPF").asString();
    idDeclaracao.getCpf().setConteudo(cpf);
    idDeclaracao.getNome().setConteudo(objRegTXT.fieldByName("NM_NOME").asString());
    // The exercise year comes from ConstantesGlobais.EXERCICIO, not from the file.
    idDeclaracao.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO);
  }   
  
  /**
   * Popula o vetor de objeto de apresentaçao da Identificacao do contribuinte do Ano Anterior
   * @param vRegistro - Vetor do registro de identificação
   * @param identificacao - Objeto de identificação do contribuinte
   */
  public void montarIdentificacaoExercicioAnterior(List<RegistroTxt> vRegistro, Identificacao identificacao) throws GeracaoTxtException
  {
    // The previous-year identification uses exactly the same field mapping as the current one.
    montarIdentificacao(vRegistro, identificacao);
  }

  /**
   * Popula o vetor de objeto de apresentação de Identificacao
   * @param vRegistro - Vetor do registro de identificação
   * @param identificacao - Objeto de identificação do contribuinte
   */
  public void montarIdentificacao(List<RegistroTxt> vRegistro, Identificacao identificacao) throws GeracaoTxtException
  {
    // Unlike montarIdDeclaracao, an empty list throws IndexOutOfBoundsException here without being
    // wrapped.
    RegistroTxt objRegTXT = vRegistro.get(0);    
   
    identificacao.getTipoLogradouro().setConteudo(objRegTXT.fieldByName("TP_LOGRADOURO").asString());
    identificacao.getLogradouro().setConteudo(objRegTXT.fieldByName("NM_LOGRADOURO").asString());
    identificacao.getNumero().setConteudo(objRegTXT.fieldByName("NR_NUMERO").asString());
    identificacao.getComplemento().setConteudo(objRegTXT.fieldByName("NM_COMPLEM").asString());
    identificacao.getBairro().setConteudo(objRegTXT.fieldByName("NM_BAIRRO").asString());
    identificacao.getCep().setConteudo(objRegTXT.fieldByName("NR_CEP").asString());
    identificacao.getMunicipio().setConteudo(objRegTXT.fieldByName("NM_MUNICIP").asString());
    identificacao.getUf().setConteudo(objRegTXT.fieldByName("SG_UF").asString());
    identificacao.getDddTelefone().setConteudo(objRegTXT.fieldByName("NR_DDD_TELEFONE").asString());
    identificacao.getNumTelefone().setConteudo(objRegTXT.fieldByName("NR_TELEFONE").asString());
  }   
  
  /**
   * Monta o id de declaração a partir do registro de identificação, sem persisti-lo
   * @param vRegistroIdentificacao
   */
  public IdDeclaracaoAtividadeRural montarIdDeclaracaoNaoPersistido(List<RegistroTxt> vRegistroIdentificacao, boolean anoAnterior)
  {
    // Any failure, such as an empty list or an absent field, is printed and gives null, so callers
    // must check for null.
    try
    {
      RegistroTxt regIdentificacao = vRegistroIdentificacao.get( 0 );
      IdDeclaracaoAtividadeRural idDeclaracao = new IdDeclaracaoAtividadeRural();
      idDeclaracao.getCpf().setConteudo(regIdentificacao.fieldByName( "NR_CPF" ).asString());
      idDeclaracao.getNome().setConteudo(regIdentificacao.fieldByName( "NM_NOME" ).asString());
      idDeclaracao.getExercicio().setConteudo(ConstantesGlobais.EXERCICIO);
      return idDeclaracao;
    }  
    catch(Exception e)
    {
      e.printStackTrace();
      return null;
    }
   
  }
}
