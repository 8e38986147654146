package serpro.atividaderural.infraestrutura.util;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

/**
 * Painel de formulário montado com o FormLayout do JGoodies: depois de definir o layout
 * (setLayout(FormLayout)), os componentes são acrescentados pelo construtor de formulários
 * devolvido por getBuilder().
 */
@SuppressWarnings("serial")
public class PPGDFormPanel extends JPanel {

	private DefaultFormBuilder builder;

	public PPGDFormPanel() {
		super();
		setOpaque(false);
	}

	/**
	 * Ao trocar o layout, o construtor de formulários anterior deixa de valer.
	 */
	@Override
	public void setLayout(LayoutManager pLayout) {
		super.setLayout(pLayout);
		builder = null;
	}

	/**
	 * @return o construtor de formulários sobre este painel e o seu FormLayout
	 */
	public DefaultFormBuilder getBuilder() {
		if (builder == null) {
			if (!(getLayout() instanceof FormLayout)) {
				super.setLayout(new FormLayout("default:grow", ""));
			}
			builder = new DefaultFormBuilder((FormLayout) getLayout(), this);
		}
		return builder;
	}
}
