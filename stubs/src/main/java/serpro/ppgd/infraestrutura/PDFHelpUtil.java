/* Stand-in for SERPRO's PPGD framework help launcher returned by serpro.ppgd.infraestrutura.PlataformaPPGD.getPDFHelpUtil() (its real name is not known; not available), written from this program's calls. */
package serpro.ppgd.infraestrutura;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Ajuda do programa: mostra numa janela o texto de um tópico, lido do arquivo de textos de ajuda
 * /help/ajuda.properties (UTF-8; chave = identificador do tópico, por exemplo
 * "Como Fazer Para/Imprimir Demonstrativos", com os espaços escritos como "\ ").
 */
public class PDFHelpUtil {

	/** Arquivo de textos de ajuda no classpath. */
	public static final String ARQUIVO_AJUDA = "/help/ajuda.properties";

	private static final String TOPICO_INDICE = "Índice";

	private Properties textos;

	PDFHelpUtil() {
	}

	/**
	 * Mostra o texto do tópico de ajuda.
	 *
	 * @param pHelpID identificador do tópico ("Índice", "Como Fazer Para/...", "Instruções de Preenchimento/...")
	 */
	public void acionaAjuda(String pHelpID) {
		String lTopico = pHelpID == null || pHelpID.trim().length() == 0 ? TOPICO_INDICE : pHelpID.trim();
		String lTexto = getTexto(lTopico);
		if (lTexto == null) {
			lTexto = "Não há texto de ajuda para o tópico \"" + lTopico + "\".";
			String lIndice = getTexto(TOPICO_INDICE);
			if (lIndice != null) {
				lTexto += "\n\n" + lIndice;
			}
		}
		mostra(titulo(lTopico), lTexto);
	}

	/** Texto do tópico, ou null se o arquivo de ajuda não o tem. */
	private String getTexto(String pHelpID) {
		return carregaTextos().getProperty(pHelpID);
	}

	private synchronized Properties carregaTextos() {
		if (textos == null) {
			textos = new Properties();
			InputStream lEntrada = PDFHelpUtil.class.getResourceAsStream(ARQUIVO_AJUDA);
			if (lEntrada == null) {
				System.err.println("Arquivo de ajuda não encontrado: " + ARQUIVO_AJUDA);
			} else {
				try {
					Reader lLeitor = new InputStreamReader(lEntrada, "UTF-8");
					try {
						textos.load(lLeitor);
					} finally {
						lLeitor.close();
					}
				} catch (IOException e) {
					System.err.println("Erro ao ler o arquivo de ajuda: " + e.getMessage());
				}
			}
		}
		return textos;
	}

	private static String titulo(String pTopico) {
		int lBarra = pTopico.lastIndexOf('/');
		return "Ajuda - " + (lBarra >= 0 ? pTopico.substring(lBarra + 1) : pTopico);
	}

	private void mostra(String pTitulo, String pTexto) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println(pTitulo + "\n" + pTexto);
			return;
		}
		JTextArea lArea = new JTextArea(pTexto);
		lArea.setEditable(false);
		lArea.setLineWrap(true);
		lArea.setWrapStyleWord(true);
		lArea.setCaretPosition(0);
		JScrollPane lRolagem = new JScrollPane(lArea);
		lRolagem.setPreferredSize(new Dimension(460, 220));
		JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), lRolagem, pTitulo,
				JOptionPane.INFORMATION_MESSAGE);
	}
}
