/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.negocio.Valor (not available), written from this program's calls. */
package serpro.ppgd.negocio;

import java.math.BigDecimal;
import java.math.RoundingMode;

import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * Valor monetário em ponto fixo: o conteúdo é um Long escalado pelas casas
 * decimais (padrão 2) e o texto é no formato brasileiro "1.234,56".
 */
public class Valor extends Informacao {

	private long valor = 0L;
	private int casasDecimais;
	private int maximoDigitosInteiros;
	private String msgErroEstouroDigitos;
	/** Valor avulso (criado de um texto): as casas decimais acompanham o resultado das contas. */
	private boolean casasLivres = false;

	private static final int MAXIMO_CASAS_LIVRES = 4;

	public Valor() {
		this(null, "");
	}

	/**
	 * Valor avulso com o conteúdo formatado dado (ex.: "117,00"); as casas
	 * decimais são as do texto ("3,1416" tem 4, "5" tem 0) e crescem (até 4)
	 * quando uma multiplicação ou divisão precisar.
	 */
	public Valor(String pConteudoFormatado) {
		this(null, "", maxDigitosInteirosPadrao(), Math.max(0, paraBigDecimal(pConteudoFormatado).scale()));
		casasLivres = true;
		setConteudo(pConteudoFormatado);
	}

	public Valor(ObjetoNegocio pDono, String pNomeCampo) {
		this(pDono, pNomeCampo, maxDigitosInteirosPadrao(), casasDecimaisPadrao());
	}

	public Valor(ObjetoNegocio pDono, String pNomeCampo, boolean pReadOnly) {
		this(pDono, pNomeCampo);
		setReadOnly(pReadOnly);
	}

	public Valor(ObjetoNegocio pDono, String pNomeCampo, int pMaximoDigitosInteiros, int pCasasDecimais) {
		super(pDono, pNomeCampo);
		maximoDigitosInteiros = pMaximoDigitosInteiros;
		casasDecimais = pCasasDecimais;
		conteudo = formata(valor, casasDecimais);
	}

	private static int casasDecimaisPadrao() {
		return propriedadeInteira("informacao.valor.casasDecimais", 2);
	}

	private static int maxDigitosInteirosPadrao() {
		return propriedadeInteira("informacao.valor.maxTotalDigitos", 13) - casasDecimaisPadrao();
	}

	private static int propriedadeInteira(String pChave, int pPadrao) {
		try {
			return Integer.parseInt(FabricaUtilitarios.getProperties().getProperty(pChave, String.valueOf(pPadrao)).trim());
		} catch (RuntimeException e) {
			return pPadrao;
		}
	}

	// ---------------------------------------------------------------- conteúdo

	/** Aceita "1.234,56", "1234,56", "-12", "1234.56"; vazio vale zero. */
	public void setConteudo(String pConteudo) {
		setConteudo(Long.valueOf(paraBigDecimal(pConteudo).movePointRight(casasDecimais).setScale(0, RoundingMode.DOWN).longValue()));
	}

	/** Conteúdo bruto: o número escalado pelas casas decimais. */
	public void setConteudo(Long pConteudo) {
		atribuiValor(pConteudo == null ? 0L : pConteudo.longValue());
	}

	/** Copia outro Valor, ajustando as casas decimais. */
	public void setConteudo(Valor pValor) {
		if (pValor == null) {
			setConteudo(Long.valueOf(0L));
		} else {
			setConteudo(Long.valueOf(escala(pValor.asBigDecimal(), casasDecimais)));
		}
	}

	public void setConteudo(Informacao pInformacao) {
		if (pInformacao instanceof Valor) {
			setConteudo((Valor) pInformacao);
		} else {
			super.setConteudo(pInformacao);
		}
	}

	private void atribuiValor(long pNovo) {
		valor = pNovo;
		atribuiConteudo(formata(valor, casasDecimais));
	}

	public Long getConteudo() {
		return Long.valueOf(valor);
	}

	public BigDecimal asBigDecimal() {
		return BigDecimal.valueOf(valor, casasDecimais);
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	/** Muda as casas decimais sem alterar o conteúdo bruto. */
	public void setCasasDecimais(int pCasas) {
		casasDecimais = pCasas;
		atribuiValor(valor);
	}

	/** Muda as casas decimais mantendo o valor (arredonda se diminuir). */
	public void converteQtdCasasDecimais(int pCasas) {
		BigDecimal lAtual = asBigDecimal();
		casasDecimais = pCasas;
		atribuiValor(escala(lAtual, pCasas));
	}

	public void setMsgErroEstourodigitos(String pMensagem) {
		msgErroEstouroDigitos = pMensagem;
	}

	public boolean isVazio() {
		return valor == 0L;
	}

	public void clear() {
		setConteudo(Long.valueOf(0L));
	}

	/** Parte inteira, com separador de milhar e sinal (ex.: "-1.234"). */
	public String getParteInteira() {
		String f = formatado();
		int i = f.indexOf(',');
		return i < 0 ? f : f.substring(0, i);
	}

	/** Parte decimal (ex.: "56"); "" sem casas decimais. */
	public String getParteDecimal() {
		String f = formatado();
		int i = f.indexOf(',');
		return i < 0 ? "" : f.substring(i + 1);
	}

	// ---------------------------------------------------------------- aritmética

	/** this = this op arg (+ - * / %). */
	public void append(char pOperacao, Valor pValor) {
		BigDecimal lResultado = calcula(asBigDecimal(), pOperacao, pValor.asBigDecimal());
		if (casasLivres) {
			int lCasas = Math.max(casasDecimais, Math.min(MAXIMO_CASAS_LIVRES,
					Math.max(pValor.casasDecimais, lResultado.stripTrailingZeros().scale())));
			if (lCasas != casasDecimais) {
				valor = escala(asBigDecimal(), lCasas);
				casasDecimais = lCasas;
			}
		}
		setConteudo(Long.valueOf(escala(lResultado, casasDecimais)));
	}

	public void append(char pOperacao, String pValor) {
		append(pOperacao, new Valor(pValor));
	}

	/** Novo Valor (mesmas casas decimais) = this op arg; '%' é o resto da divisão. */
	public Valor operacao(char pOperacao, Valor pValor) {
		Valor lResultado = new Valor(null, "", maximoDigitosInteiros, casasDecimais);
		lResultado.casasLivres = casasLivres;
		lResultado.setConteudo(Long.valueOf(valor));
		lResultado.append(pOperacao, pValor);
		return lResultado;
	}

	public Valor operacao(char pOperacao, String pValor) {
		return operacao(pOperacao, new Valor(pValor));
	}

	/** Valor absoluto (novo Valor). */
	public Valor getValorAbsoluto() {
		Valor lResultado = new Valor(null, "", maximoDigitosInteiros, casasDecimais);
		lResultado.setConteudo(Long.valueOf(Math.abs(valor)));
		return lResultado;
	}

	/** Compara com um valor formatado: "=", "!=", "<", ">", "<=", ">=". */
	public boolean comparacao(String pOperador, String pValorFormatado) {
		int c = asBigDecimal().compareTo(paraBigDecimal(pValorFormatado));
		String op = pOperador.trim();
		if (op.equals("=") || op.equals("==")) {
			return c == 0;
		} else if (op.equals("!=") || op.equals("<>")) {
			return c != 0;
		} else if (op.equals("<")) {
			return c < 0;
		} else if (op.equals(">")) {
			return c > 0;
		} else if (op.equals("<=")) {
			return c <= 0;
		} else if (op.equals(">=")) {
			return c >= 0;
		}
		throw new IllegalArgumentException("Operador de comparação inválido: " + pOperador);
	}

	private static BigDecimal calcula(BigDecimal a, char pOperacao, BigDecimal b) {
		switch (pOperacao) {
		case '+':
			return a.add(b);
		case '-':
			return a.subtract(b);
		case '*':
			return a.multiply(b);
		case '/':
			return b.signum() == 0 ? BigDecimal.ZERO : a.divide(b, 10, RoundingMode.HALF_UP);
		case '%':
			return b.signum() == 0 ? BigDecimal.ZERO : a.remainder(b);
		default:
			throw new IllegalArgumentException("Operação inválida: " + pOperacao);
		}
	}

	private static long escala(BigDecimal pValor, int pCasas) {
		return pValor.setScale(pCasas, RoundingMode.HALF_UP).movePointRight(pCasas).longValue();
	}

	// ---------------------------------------------------------------- formatação

	/** Formato brasileiro: separador de milhar "." e decimal ",". */
	static String formata(long pValor, int pCasas) {
		boolean lNegativo = pValor < 0;
		String lDigitos = String.valueOf(Math.abs(pValor));
		while (lDigitos.length() <= pCasas) {
			lDigitos = "0" + lDigitos;
		}
		String lInteira = lDigitos.substring(0, lDigitos.length() - pCasas);
		String lDecimal = lDigitos.substring(lDigitos.length() - pCasas);
		StringBuilder sb = new StringBuilder();
		int n = lInteira.length();
		for (int i = 0; i < n; i++) {
			if (i > 0 && (n - i) % 3 == 0) {
				sb.append('.');
			}
			sb.append(lInteira.charAt(i));
		}
		if (pCasas > 0) {
			sb.append(',').append(lDecimal);
		}
		return (lNegativo ? "-" : "") + sb.toString();
	}

	/** Lê um número escrito no formato brasileiro (ou com ponto decimal). */
	static BigDecimal paraBigDecimal(String pTexto) {
		if (pTexto == null) {
			return BigDecimal.ZERO;
		}
		String t = pTexto.replace("R$", "").replace("_", "").replaceAll("\\s", "");
		boolean lNegativo = t.startsWith("-") || t.endsWith("-");
		t = t.replace("-", "").replace("+", "");
		if (t.indexOf(',') >= 0) {
			t = t.replace(".", "").replace(',', '.');
		} else if (t.indexOf('.') >= 0 && !t.matches("\\d{1,3}(\\.\\d{3})+")) {
			// ponto como separador decimal (ex.: "1234.56")
			int i = t.lastIndexOf('.');
			t = t.substring(0, i).replace(".", "") + "." + t.substring(i + 1);
		} else {
			t = t.replace(".", "");
		}
		if (t.length() == 0 || t.equals(".")) {
			return BigDecimal.ZERO;
		}
		try {
			BigDecimal b = new BigDecimal(t);
			return lNegativo ? b.negate() : b;
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	// ---------------------------------------------------------------- validação

	/** Acusa estouro quando a parte inteira tem mais dígitos que o máximo. */
	protected RetornoValidacao validacaoPropria() {
		if (maximoDigitosInteiros > 0) {
			String lInteira = String.valueOf(Math.abs(valor));
			int lDigitos = lInteira.length() - casasDecimais;
			if (lDigitos > maximoDigitosInteiros) {
				String lMsg = msgErroEstouroDigitos != null ? msgErroEstouroDigitos
						: "O valor do campo " + getNomeCampo() + " excede " + maximoDigitosInteiros + " dígitos inteiros.";
				return new RetornoValidacao(lMsg, RetornoValidacao.ERRO);
			}
		}
		return null;
	}

	public int compareTo(Informacao pOutra) {
		if (pOutra instanceof Valor) {
			return asBigDecimal().compareTo(((Valor) pOutra).asBigDecimal());
		}
		return super.compareTo(pOutra);
	}
}
