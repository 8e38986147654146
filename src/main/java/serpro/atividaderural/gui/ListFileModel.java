/*
 * List model over the files of a directory, optionally filtered. No list is stored: each getSize
 * and getElementAt call lists the directory again. The atualiza methods change the directory or
 * filter and tell listeners that the contents changed.
 */
package serpro.atividaderural.gui;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.AbstractListModel;

public class ListFileModel extends AbstractListModel {
	private File dir = null;
	private FilenameFilter filtro = null;

	public ListFileModel(File pDir, FilenameFilter pFiltro) {
		dir = pDir;
		filtro = pFiltro;
	}

	public ListFileModel(File pDir) {
		dir = pDir;
	}

	public void atualiza(File pDir, FilenameFilter pFiltro) {
		dir = pDir;
		filtro = pFiltro;
		// The range end is computed after the new directory is set; for an empty result it is -1.
		this.fireContentsChanged(this, 0, this.getSize() - 1);
	}

	public void atualiza(File pDir) {
		dir = pDir;
		this.fireContentsChanged(this, 0, this.getSize() - 1);
	}

	public int getSize() {
		File[] files = null;

		if (filtro != null)
			files = dir.listFiles(filtro);
		else
			files = dir.listFiles();

		// listFiles returns null when the path cannot be listed, and that counts as an empty list.
		return files == null ? 0 : files.length;
	}

	public Object getElementAt(int index) {
		File[] files = null;

		if (filtro != null)
			files = dir.listFiles(filtro);
		else
			files = dir.listFiles();

		if (files != null && index < files.length)
			return files[index];

		return null;
	}
}
