/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.JButtonMensagem (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Botãozinho ao lado de um editor que aparece quando a validação da informação deixa uma mensagem
 * (aviso ou erro); a dica mostra a mensagem e o clique a exibe numa janela.
 */
public class JButtonMensagem extends JButton {

	private static final Font FONTE_ICONE = new Font("Dialog", Font.BOLD, 11);
	private static final Icon ICONE_ERRO = icone(Color.RED);
	private static final Icon ICONE_AVISO = icone(new Color(230, 160, 0));

	private String mensagem;
	private byte severidade;

	public JButtonMensagem() {
		setFocusable(false);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setMargin(new Insets(0, 2, 0, 0));
		setPreferredSize(new Dimension(18, 16));
		setVisible(false);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (mensagem != null) {
					JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(JButtonMensagem.this), mensagem,
							severidade >= RetornoValidacao.ERRO ? "Erro" : "Aviso",
							severidade >= RetornoValidacao.ERRO ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE);
				}
			}
		});
	}

	/**
	 * Mostra a mensagem de validação; com severidade menor que 2 (sem aviso nem erro) o botão some.
	 */
	public void setMensagem(String pMensagem, byte pSeveridade) {
		this.severidade = pSeveridade;
		if (pMensagem == null || pMensagem.trim().length() == 0 || pSeveridade < RetornoValidacao.AVISO) {
			this.mensagem = null;
			setToolTipText(null);
			setVisible(false);
		} else {
			this.mensagem = pMensagem;
			setToolTipText("<html>" + pMensagem + "</html>");
			setIcon(pSeveridade >= RetornoValidacao.ERRO ? ICONE_ERRO : ICONE_AVISO);
			getAccessibleContext().setAccessibleName(pMensagem);
			setVisible(true);
		}
		if (getParent() != null) {
			getParent().revalidate();
		}
	}

	/**
	 * Ícone desenhado (círculo vermelho de erro ou laranja de aviso com "!"): as imagens do programa em
	 * /icones/png14px podem ser só marcadores em branco, e o botão tem de ser visto.
	 */
	private static Icon icone(final Color pCor) {
		return new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(pCor);
				g2.fillOval(x, y, 13, 13);
				g2.setColor(Color.WHITE);
				g2.setFont(FONTE_ICONE);
				g2.drawString("!", x + 5, y + 11);
				g2.dispose();
			}

			public int getIconWidth() {
				return 14;
			}

			public int getIconHeight() {
				return 14;
			}
		};
	}
}
