/*
 * Business object whose constructor accepts a TXT document and user id but only calls
 * FabricaRepositorio.getCadastroId(), discarding its result, and keeps no state.
 */
package serpro.atividaderural.txt;

import serpro.atividaderural.entidades.UsuarioIdAtividadeRural;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.repositorio.util.FabricaRepositorio;

public class ArquivoExportacao extends ObjetoNegocio
{
  public ArquivoExportacao(DocumentoTxtAtividadeRural pDocumentoTxt, UsuarioIdAtividadeRural pUsuarioId) throws GeracaoTxtException
  {
    FabricaRepositorio.getCadastroId();
  }
}
