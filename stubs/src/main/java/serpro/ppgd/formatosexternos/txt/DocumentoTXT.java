/* Stand-in for SERPRO's PPGD framework interface serpro.ppgd.formatosexternos.txt.DocumentoTXT (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import java.util.List;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

/**
 * Documento TXT de leiaute fixo: uma lista de linhas, cada uma um registro
 * cujo tipo é dado pelo início da linha (os dois primeiros caracteres).
 */
public interface DocumentoTXT {

	/** As linhas do documento (lista viva: alterá-la altera o documento). */
	List<String> arquivo();

	/** Os registros (RegistroTxt) do tipo dado, na ordem das linhas. */
	List getRegistrosTxt(String pTipoRegistro) throws GeracaoTxtException;

	/** Lê o arquivo para a lista de linhas. */
	void ler() throws GeracaoTxtException;

	/** O nome do leiaute do documento (ex.: "ARQ_COPIA_SEG"). */
	String getTipoArquivo();
}
