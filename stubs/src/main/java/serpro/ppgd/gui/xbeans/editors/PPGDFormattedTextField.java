/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.gui.xbeans.editors.PPGDFormattedTextField (not available), written from this program's calls. */
package serpro.ppgd.gui.xbeans.editors;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import serpro.ppgd.negocio.Informacao;

/**
 * Caixa de texto dos editores JEdit* que conhece a Informacao que mostra (a calculadora a usa para levar um
 * valor até o campo). O conteúdo só é gravado na Informacao pelo editor (ao perder o foco ou com Enter);
 * a caixa não reverte o texto ao perder o foco.
 */
public class PPGDFormattedTextField extends JFormattedTextField {

	private Informacao informacao;
	private Runnable acaoAntesDoEnter;

	public PPGDFormattedTextField() {
		super();
		inicializa();
	}

	public PPGDFormattedTextField(AbstractFormatter pFormatador) {
		super(pFormatador);
		inicializa();
	}

	private void inicializa() {
		setFocusLostBehavior(JFormattedTextField.PERSIST);
		// Enter avisa os ouvintes (como num JTextField, só quando há ouvintes), gravando antes o texto na Informacao
		getActionMap().put(JTextField.notifyAction, new AbstractAction(JTextField.notifyAction) {
			public boolean isEnabled() {
				return getActionListeners().length > 0;
			}

			public void actionPerformed(ActionEvent e) {
				if (getFormatter() != null) {
					try {
						commitEdit();
					} catch (ParseException ex) {
						// texto incompleto para a máscara: segue com o texto como está
					}
				}
				postActionEvent();
			}
		});
	}

	public Informacao getInformacao() {
		return informacao;
	}

	public void setInformacao(Informacao pInformacao) {
		this.informacao = pInformacao;
	}

	/** Ação executada com Enter antes de avisar os ouvintes (o editor grava o texto na Informacao). */
	public void setAcaoAntesDoEnter(Runnable pAcao) {
		this.acaoAntesDoEnter = pAcao;
	}

	protected void fireActionPerformed() {
		if (acaoAntesDoEnter != null) {
			acaoAntesDoEnter.run();
		}
		super.fireActionPerformed();
	}
}
