/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.infraestrutura.util.PainelCacher (not available), written from this program's calls. */
package serpro.ppgd.infraestrutura.util;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Guarda uma instância de cada painel, pelo nome da classe, para que a troca de fichas reaproveite os
 * painéis já montados.
 */
public class PainelCacher {

	private static PainelCacher instancia;

	private final Map<String, JPanel> paineis = new HashMap<String, JPanel>();

	private PainelCacher() {
	}

	public static synchronized PainelCacher getInstancia() {
		if (instancia == null) {
			instancia = new PainelCacher();
		}
		return instancia;
	}

	/**
	 * Devolve o painel da classe, criando-o (construtor sem argumentos) e guardando-o se ainda não existe.
	 *
	 * @param pNomeClasse nome completo da classe do painel
	 * @return o painel, ou null se a classe não existe, não é um JPanel ou não pôde ser criada (quem chama
	 *         tenta então criá-la por conta própria e trata o erro)
	 */
	public synchronized JPanel obtemUrgentemente(String pNomeClasse) {
		JPanel lPainel = paineis.get(pNomeClasse);
		if (lPainel == null && pNomeClasse != null) {
			try {
				Object lObjeto = Class.forName(pNomeClasse).newInstance();
				if (lObjeto instanceof JPanel) {
					lPainel = (JPanel) lObjeto;
					paineis.put(pNomeClasse, lPainel);
				}
			} catch (Exception e) {
				System.err.println("Não foi possível criar o painel " + pNomeClasse + ": " + e);
			} catch (LinkageError e) {
				System.err.println("Não foi possível carregar o painel " + pNomeClasse + ": " + e);
			}
		}
		return lPainel;
	}

	/** Descarta todos os painéis guardados (ao fechar o demonstrativo). */
	public synchronized void encerra() {
		paineis.clear();
	}
}
