package serpro.atividaderural.gui.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Monitor de progresso de uma operação: guarda o valor atual e o texto de
 * situação e, passado o tempo de espera desde o início, exibe um pequeno
 * diálogo com a barra de progresso sobre o componente dono. O diálogo é
 * fechado quando o valor atual atinge o total.
 * <p>
 * As operações do programa são executadas na própria thread de eventos, por
 * isso o diálogo não é modal e é repintado imediatamente a cada atualização.
 */
public class ProgressMonitor {

	private final Component dono;
	private final int total;
	private final boolean indeterminado;
	private final int milissegundosParaExibir;

	private int atual = 0;
	private String status;
	private long inicio = -1;
	private boolean concluido = false;

	private JDialog dialogo;
	private JLabel lblStatus;
	private JProgressBar barra;

	public ProgressMonitor(Component pDono, int pTotal, boolean pIndeterminado, int pMilissegundosParaExibir,
			String pStatus) {
		dono = pDono;
		total = pTotal;
		indeterminado = pIndeterminado;
		milissegundosParaExibir = pMilissegundosParaExibir;
		status = pStatus;
	}

	/**
	 * Inicia a operação.
	 *
	 * @param pStatus texto da situação
	 */
	public void start(String pStatus) {
		inicio = System.currentTimeMillis();
		concluido = false;
		atual = 0;
		status = pStatus;
		atualizar();
	}

	/**
	 * Informa o andamento da operação. Ao atingir o total, o diálogo é fechado.
	 *
	 * @param pStatus texto da situação (null mantém o anterior)
	 * @param pAtual valor atual
	 */
	public void setCurrent(String pStatus, int pAtual) {
		if (inicio < 0) {
			inicio = System.currentTimeMillis();
		}
		if (pStatus != null) {
			status = pStatus;
		}
		atual = pAtual;
		if (atual >= total) {
			concluido = true;
			fechar();
		} else {
			atualizar();
		}
	}

	private void atualizar() {
		if (concluido || GraphicsEnvironment.isHeadless()) {
			return;
		}
		if (dialogo == null) {
			if (System.currentTimeMillis() - inicio < milissegundosParaExibir) {
				return;
			}
			criarDialogo();
		}
		lblStatus.setText(status);
		if (!indeterminado) {
			barra.setValue(atual);
		}
		if (!dialogo.isVisible()) {
			dialogo.setVisible(true);
		}
		// a operação ocupa a thread de eventos: pinta o diálogo agora
		JComponent lConteudo = (JComponent) dialogo.getContentPane();
		lConteudo.paintImmediately(0, 0, lConteudo.getWidth(), lConteudo.getHeight());
	}

	private void criarDialogo() {
		Window lJanelaDona = dono == null ? null
				: (dono instanceof Window ? (Window) dono : SwingUtilities.getWindowAncestor(dono));
		dialogo = new JDialog(lJanelaDona, "Aguarde");
		dialogo.setModal(false);
		dialogo.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialogo.setResizable(false);

		lblStatus = new JLabel(status);
		barra = new JProgressBar(0, total);
		barra.setIndeterminate(indeterminado);
		barra.setPreferredSize(new Dimension(300, 20));

		JPanel lPainel = new JPanel(new BorderLayout(0, 8));
		lPainel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		lPainel.add(lblStatus, BorderLayout.NORTH);
		lPainel.add(barra, BorderLayout.CENTER);
		dialogo.setContentPane(lPainel);
		dialogo.pack();
		dialogo.setLocationRelativeTo(lJanelaDona);
	}

	private void fechar() {
		if (dialogo != null) {
			dialogo.setVisible(false);
			dialogo.dispose();
			dialogo = null;
		}
	}
}
