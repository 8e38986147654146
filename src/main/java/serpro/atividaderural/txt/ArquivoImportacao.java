/*
 * Builds, at construction, a map from country code to IdDeclaracaoAtividadeRural out of each
 * record of type ARQ_COPIA_SEG_ANO_ANTERIOR_REG_CONTRIBUINTE in the given TXT document. Each entry
 * gets its country and NM_MOEDA currency name from the record, and getTodosPaises hands the
 * finished map to callers.
 */
package serpro.atividaderural.txt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.ObjetoNegocio;

public class ArquivoImportacao extends ObjetoNegocio
{
  private Map todosPaises = new HashMap();
  private DocumentoTxtAtividadeRural documentoTxtAtividadeRural = null;
  
  public ArquivoImportacao( DocumentoTxtAtividadeRural pDocumentoTxt ) throws GeracaoTxtException
  {
    documentoTxtAtividadeRural = pDocumentoTxt;
    Iterator itDecs = documentoTxtAtividadeRural.getRegistrosTxt( DocumentoTxtAtividadeRural.ARQ_COPIA_SEG_ANO_ANTERIOR_REG_CONTRIBUINTE ).iterator();
    while ( itDecs.hasNext() )
    {
      RegistroTxt regDecPais = (RegistroTxt) itDecs.next();
      IdDeclaracaoAtividadeRural idDec = new IdDeclaracaoAtividadeRural();
      idDec.getPais().setConteudo( regDecPais.fieldByName( DocumentoTxtAtividadeRural.CAMPO_CD_PAIS ).asTxt() );  
      idDec.getNomeMoeda().setConteudo( regDecPais.fieldByName( "NM_MOEDA" ).asTxt() );
      String codPais = idDec.getPais().getConteudoAtual( 0 );
      // The key is read back from the entity, so records sharing a country code leave only the
      // last one.
      todosPaises.put( codPais , idDec );
    }
  }

  public Map getTodosPaises() {
    // Returns the internal map itself, so caller changes show up here.
    return todosPaises;
  }
}
