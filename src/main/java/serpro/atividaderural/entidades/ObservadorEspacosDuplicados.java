/*
 * Normalizes a text field after it changes: it splits the content on spaces and rejoins the words
 * with single spaces, trimmed at both ends.
 */
package serpro.atividaderural.entidades;

import java.util.StringTokenizer;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;

public class ObservadorEspacosDuplicados extends Observador {
	public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {

		// The observed object must be an Alfa, or the cast throws ClassCastException; only the
		// space character is treated as a separator.
		Informacao info = (Alfa) observado;
		String nome = info.asString();
		StringTokenizer str = new StringTokenizer(nome, " ");
		StringBuffer strBuff = new StringBuffer();
		while (str.hasMoreTokens()) {
			strBuff.append(str.nextToken() + " ");
		}
		info.setConteudo(strBuff.toString().trim());
	}

}
