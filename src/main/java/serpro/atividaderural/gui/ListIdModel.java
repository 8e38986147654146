/*
 * The id list is fetched once from the repository, when the model is created. Every later size and
 * element call reads that same list object.
 */
package serpro.atividaderural.gui;

import java.util.List;

import javax.swing.AbstractListModel;

import serpro.ppgd.repositorio.util.FabricaRepositorio;

public class ListIdModel extends AbstractListModel {
    private List ids = FabricaRepositorio.getCadastroId().recuperarIds();

    public int getSize() {
        return this.ids.size();
    }

    public Object getElementAt(int index) {
        return this.ids.get(index);
    }
}
