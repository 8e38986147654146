/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.util.FabricaTratamentoErro (not available), written from this program's calls. */
package serpro.ppgd.negocio.util;

import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Fornece o tratador de erros sistêmicos: registra o erro no log e o mostra
 * numa janela (quando há tela).
 */
public class FabricaTratamentoErro {

	private static TrataErroSistemicoIf trataErroSistemico = new TrataErroSistemicoIf() {

		public void trataErroSistemico(Throwable pErro) {
			StringWriter lPilha = new StringWriter();
			pErro.printStackTrace(new PrintWriter(lPilha));
			LogPPGD.erro(lPilha.toString());
			String lMensagem = pErro.getMessage() != null ? pErro.getMessage() : pErro.getClass().getName();
			mostra("Ocorreu um erro no sistema:\n" + lMensagem);
		}

		public void trataErroSistemico(String pMensagem) {
			LogPPGD.erro(pMensagem);
			mostra(pMensagem);
		}

		private void mostra(final String pMensagem) {
			if (GraphicsEnvironment.isHeadless()) {
				return;
			}
			Runnable lMostra = new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(null, pMensagem, "Erro", JOptionPane.ERROR_MESSAGE);
				}
			};
			if (SwingUtilities.isEventDispatchThread()) {
				lMostra.run();
			} else {
				SwingUtilities.invokeLater(lMostra);
			}
		}
	};

	public static TrataErroSistemicoIf getTrataErroSistemico() {
		return trataErroSistemico;
	}
}
