/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.NavegadorHtml (not available), written from this program's calls. */
package serpro.ppgd.gui;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Abre um endereço (página ou arquivo local) no navegador do sistema.
 */
public class NavegadorHtml {

	private NavegadorHtml() {
	}

	/**
	 * Abre o endereço no navegador do sistema; arquivos locais ("file://caminho") são abertos com o programa
	 * associado ao tipo do arquivo. Quando a área de trabalho não permite, mostra o endereço ao usuário.
	 *
	 * @param pEndereco URL ou "file://" + caminho do arquivo
	 */
	public static void executarNavegador(String pEndereco) {
		try {
			if (Desktop.isDesktopSupported()) {
				Desktop lDesktop = Desktop.getDesktop();
				if (pEndereco.startsWith("file:")) {
					File lArquivo = new File(pEndereco.replaceFirst("^file:(//)?", ""));
					if (lDesktop.isSupported(Desktop.Action.OPEN)) {
						lDesktop.open(lArquivo);
						return;
					}
					if (lDesktop.isSupported(Desktop.Action.BROWSE)) {
						lDesktop.browse(lArquivo.toURI());
						return;
					}
				} else if (lDesktop.isSupported(Desktop.Action.BROWSE)) {
					lDesktop.browse(new URI(pEndereco));
					return;
				}
			}
		} catch (Exception e) {
			System.err.println("Não foi possível abrir o navegador: " + e.getMessage());
		}
		mostraEndereco(pEndereco);
	}

	private static void mostraEndereco(String pEndereco) {
		if (GraphicsEnvironment.isHeadless()) {
			System.out.println("Abra no navegador: " + pEndereco);
			return;
		}
		JOptionPane.showMessageDialog(null,
				"Não foi possível abrir o navegador automaticamente.\nAbra o endereço abaixo:\n" + pEndereco,
				"Navegador", JOptionPane.INFORMATION_MESSAGE);
	}
}
