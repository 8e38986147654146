/*
 * List model that asks the id repository for the declaration ids on every call, so both size and
 * elements come from its current contents.
 */
package serpro.atividaderural.gui;

import javax.swing.AbstractListModel;

import serpro.ppgd.repositorio.util.FabricaRepositorio;

public class ListIdDeclaracaoModel extends AbstractListModel {
	public int getSize() {
		return FabricaRepositorio.getCadastroId().recuperarIdDeclaracoes()
				.size();
	}

	public Object getElementAt(int index) {

		return FabricaRepositorio.getCadastroId().recuperarIdDeclaracoes()
				.get(index);
	}
}
