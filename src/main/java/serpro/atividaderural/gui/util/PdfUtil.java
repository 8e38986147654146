package serpro.atividaderural.gui.util;

public class PdfUtil {

	public static void exibirPdf(byte[] pPdf, String pTitulo, String pNomeArquivo) {
	}
}
