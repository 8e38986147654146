package serpro.atividaderural.gui.util;

import java.awt.Component;

/**
 * Cria os monitores de progresso exibidos durante as operações demoradas
 * (gravação de cópia de segurança, exportação, importação).
 */
public class ProgressUtil {

	private ProgressUtil() {
	}

	/**
	 * Cria um monitor de progresso cujo diálogo aparece sobre o componente
	 * depois de decorrido o tempo informado desde o início da operação.
	 *
	 * @param pDono componente sobre o qual o diálogo é exibido (normalmente a janela principal)
	 * @param pTotal valor que indica o fim da operação
	 * @param pIndeterminado true se a barra de progresso não mostra a proporção concluída
	 * @param pMilissegundosParaExibir tempo de espera, desde o início, antes de exibir o diálogo
	 * @param pStatus texto inicial do diálogo
	 * @return o monitor de progresso
	 */
	public static ProgressMonitor createProgressMonitor(Component pDono, int pTotal, boolean pIndeterminado,
			int pMilissegundosParaExibir, String pStatus) {
		return new ProgressMonitor(pDono, pTotal, pIndeterminado, pMilissegundosParaExibir, pStatus);
	}
}
