/*
 * Shows a right-aligned row of three buttons, Novo, Editar and Excluir, and passes each click to
 * every registered ToolBarListener in the order they were added. A click goes from the button's
 * ActionListener through the matching jButton...ActionPerformed method to a dispatchOnBtn...Click
 * method. The toolbar is also a ListSelectionListener, so Editar and Excluir are enabled only
 * while the selection it observes is non-empty. The listener list is created on the first add and
 * set back to null when its last entry is removed, which is why each dispatch checks for null.
 */
package serpro.atividaderural.gui;

import java.awt.AWTKeyStroke;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import serpro.atividaderural.gui.listener.ToolBarListener;
import serpro.atividaderural.gui.util.GuiUtil;

public class AtividadeRuralToolbar extends JPanel implements ListSelectionListener {

	private static final long serialVersionUID = 1L;
	private List<ToolBarListener> listaEscutadores;
	private JButton jButtonAbrir;
	private JButton jButtonExcluir;
	private JButton jButtonNovo;

	public AtividadeRuralToolbar() {
		super();
		initComponents();
		inibirEnterNavegacaoFocoBotoes();
	}

	/**
	 * Giving each button a forward traversal set that holds only Tab overrides any set the buttons
	 * would inherit from their container. Any other forward key, such as an Enter key added for
	 * field navigation, then no longer moves focus off these buttons.
	 */
	private void inibirEnterNavegacaoFocoBotoes() {
		Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>();
	    set.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
	    jButtonNovo.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	    jButtonAbrir.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	    jButtonExcluir.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
	}
	
	/**
	 * Wraps the listener loop between GuiUtil.startWaitCursor and stopWaitCursor; with no
	 * listeners registered, only those two calls run.
	 */
	private void dispatchOnBtnAbrirClick(ActionEvent pEvento) {
		GuiUtil.startWaitCursor();
		if (listaEscutadores != null) {
			for (ToolBarListener lListener : listaEscutadores) {
				lListener.onBtnAbrirClick(pEvento);
			}
		}
		GuiUtil.stopWaitCursor();
	}

	private void dispatchOnBtnExcluirClick(ActionEvent pEvento) {
		GuiUtil.startWaitCursor();
		if (listaEscutadores != null) {
			for (ToolBarListener lListener : listaEscutadores) {
				lListener.onBtnExcluirClick(pEvento);
			}
		}
		GuiUtil.stopWaitCursor();
	}

	private void dispatchOnBtnNovoClick(ActionEvent pEvento) {
		GuiUtil.startWaitCursor();
		if (listaEscutadores != null) {
			for (ToolBarListener lListener : listaEscutadores) {
				lListener.onBtnNovoClick(pEvento);
			}
		}
		GuiUtil.stopWaitCursor();
	}
	
	/**
	 * There is no duplicate check, so a listener added twice is notified twice per click.
	 */
	public void addToolBarListener(ToolBarListener pListener) {
		if (listaEscutadores == null) {
			listaEscutadores = new ArrayList<ToolBarListener>();
		}
		listaEscutadores.add(pListener);
	}
	
	/**
	 * Removes one occurrence; once the list is empty it is set to null, so the dispatch methods
	 * skip the loop.
	 */
	public void removeToolBarListener(ToolBarListener pListener) {
		if (listaEscutadores != null) {
			listaEscutadores.remove(pListener);
			if (listaEscutadores.isEmpty()) {
				listaEscutadores = null;
			}
		}
	}
	
	public JButton getBtnAbrir() {
		return jButtonAbrir;
	}
	
	public JButton getBtnNovo() {
		return jButtonNovo;
	}
	
	public JButton getBtnExcluir() {
		return jButtonExcluir;
	}

private void initComponents() {
  jButtonNovo = new JButton();
  jButtonAbrir = new JButton();
  jButtonExcluir = new JButton();

  setBorder(null);
  setOpaque(false);
  setLayout(new FlowLayout(FlowLayout.RIGHT));

  jButtonNovo.setMnemonic('n');
  jButtonNovo.setText("Novo");
  jButtonNovo.setToolTipText("Novo");
  jButtonNovo.setPreferredSize(new Dimension(90, 25));
  jButtonNovo.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      jButtonNovoActionPerformed(evt);
    }
  });

  add(jButtonNovo);

  jButtonAbrir.setMnemonic('e');
  jButtonAbrir.setText("Editar");
  jButtonAbrir.setToolTipText("Editar");
  // Editar and Excluir start disabled, and only valueChanged turns them on once a selection
  // exists.
  jButtonAbrir.setEnabled(false);
  jButtonAbrir.setPreferredSize(new Dimension(90, 25));
  jButtonAbrir.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      jButtonAbrirActionPerformed(evt);
    }
  });

  add(jButtonAbrir);

  jButtonExcluir.setMnemonic('x');
  jButtonExcluir.setText("Excluir");
  jButtonExcluir.setToolTipText("Excluir");
  jButtonExcluir.setEnabled(false);
  jButtonExcluir.setPreferredSize(new Dimension(90, 25));
  jButtonExcluir.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      jButtonExcluirActionPerformed(evt);
    }
  });

  add(jButtonExcluir);

}

  private void jButtonNovoActionPerformed(ActionEvent evt) {
    dispatchOnBtnNovoClick(evt);
  }

  private void jButtonAbrirActionPerformed(ActionEvent evt) {
    dispatchOnBtnAbrirClick(evt);
  }

  private void jButtonExcluirActionPerformed(ActionEvent evt) {
    dispatchOnBtnExcluirClick(evt);
  }

	/**
	 * The event source is cast to ListSelectionModel, so this toolbar must be registered on a
	 * selection model (for example a table's getSelectionModel()), not on a component whose events
	 * carry the component as their source. Both buttons follow one rule: one or more selected rows
	 * enable them, and an empty selection disables them.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
	    ListSelectionModel lsm = (ListSelectionModel)e.getSource(); 
	    jButtonAbrir.setEnabled(!lsm.isSelectionEmpty()); 
	    jButtonExcluir.setEnabled(!lsm.isSelectionEmpty()); 
	}
}
