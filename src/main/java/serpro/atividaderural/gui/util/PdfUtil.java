package serpro.atividaderural.gui.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import serpro.ppgd.gui.NavegadorHtml;

/**
 * Exibição de documentos PDF no visualizador do sistema.
 */
public class PdfUtil {

	private PdfUtil() {
	}

	/**
	 * Grava o PDF no arquivo informado e o abre com o programa associado a PDF
	 * no sistema (ou no navegador).
	 *
	 * @param pPdf conteúdo do PDF (null quando não pôde ser lido)
	 * @param pTitulo título do documento, usado nas mensagens ao usuário
	 * @param pNomeArquivo caminho completo do arquivo a gravar
	 */
	public static void exibirPdf(byte[] pPdf, String pTitulo, String pNomeArquivo) {
		if (pPdf == null || pPdf.length == 0) {
			GuiUtil.mostrarErro("pdf.erro.leitura", new String[] {pTitulo, new File(pNomeArquivo).getName()});
			return;
		}
		File lArquivo = new File(pNomeArquivo);
		try {
			FileOutputStream lSaida = new FileOutputStream(lArquivo);
			try {
				lSaida.write(pPdf);
			} finally {
				lSaida.close();
			}
		} catch (IOException e) {
			GuiUtil.mostrarErro("pdf.erro.gravacao", new String[] {pTitulo, pNomeArquivo});
			return;
		}
		NavegadorHtml.executarNavegador("file://" + lArquivo.getAbsolutePath());
	}
}
