/* Stand-in for the unnamed field type of SERPRO's PPGD framework (serpro.ppgd.formatosexternos.txt), returned by RegistroTxt.fieldByName; written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

/**
 * Campo de largura fixa de um {@link RegistroTxt}. Alfanumérico: alinhado à
 * esquerda e completado com brancos; numérico: só dígitos, alinhado à direita
 * e completado com zeros. O que passa do tamanho é cortado.
 */
public class CampoTxt {

	private final LeiauteTxt.DefinicaoCampo definicao;
	private String texto;

	CampoTxt(LeiauteTxt.DefinicaoCampo pDefinicao) {
		definicao = pDefinicao;
		texto = ajusta("");
	}

	public String getNome() {
		return definicao.nome;
	}

	/** O conteúdo sem os brancos das pontas. */
	public String asString() throws GeracaoTxtException {
		return texto.trim();
	}

	/** O conteúdo como está no TXT, com o tamanho do campo. */
	public String asTxt() throws GeracaoTxtException {
		return texto;
	}

	/** Atribui o conteúdo, ajustado ao tamanho e ao tipo do campo. */
	public void set(String pConteudo) throws GeracaoTxtException {
		texto = ajusta(pConteudo);
	}

	LeiauteTxt.DefinicaoCampo getDefinicao() {
		return definicao;
	}

	/** Recebe o texto já com a largura do campo (lido de uma linha). */
	void setTexto(String pTexto) {
		texto = pTexto;
	}

	private String ajusta(String pConteudo) {
		String c = pConteudo == null ? "" : pConteudo.replace('\r', ' ').replace('\n', ' ');
		int n = definicao.tamanho;
		StringBuilder sb = new StringBuilder(n);
		if (definicao.numerico) {
			c = c.replaceAll("[^0-9]", "");
			if (c.length() > n) {
				c = c.substring(c.length() - n);
			}
			for (int i = c.length(); i < n; i++) {
				sb.append('0');
			}
			sb.append(c);
		} else {
			if (c.length() > n) {
				c = c.substring(0, n);
			}
			sb.append(c);
			while (sb.length() < n) {
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	public String toString() {
		return texto;
	}
}
