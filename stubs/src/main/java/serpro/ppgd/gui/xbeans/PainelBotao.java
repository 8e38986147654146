/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.PainelBotao (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Painel que põe o botão de mensagem de validação ao lado de um editor; não ocupa espaço enquanto o botão
 * está escondido.
 */
public class PainelBotao extends JPanel {

	public PainelBotao(JButton pBotao) {
		super(new BorderLayout());
		setOpaque(false);
		add(pBotao, BorderLayout.CENTER);
	}
}
