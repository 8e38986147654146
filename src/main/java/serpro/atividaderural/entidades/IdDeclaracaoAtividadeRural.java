/*
 * Identifies one declaration by taxpayer CPF and country code, and also holds name, currency name,
 * fiscal year and last-access time. The constructor sets the ledger-usage flag to S by default and
 * attaches validators. CPF must be filled and valid, the name must be filled and pass
 * validarNomeCompleto, and country and currency name must be filled; an observer also collapses
 * repeated spaces in the name. getPathArquivo builds the declaration's XML path under a per-CPF
 * directory and creates that directory as a side effect. equals and hashCode use only CPF and
 * country, the same pair the identifier collection matches on.
 */
package serpro.atividaderural.entidades;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.DataHora;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNome;

public class IdDeclaracaoAtividadeRural extends ObjetoNegocio implements IdentificadorDeclaracaoXML {
	/**
	 * The three codes are values for utilizacaoLivroCaixa; the constructor stores
	 * DEDUCAO_COM_ESCRITURACAO as the default.
	 */
	public static final String DEDUCAO_SEM_ESCRITURACAO = "N";

	public static final String SEM_DEDUCAO_SEM_ESCRITURACAO = "D";

	public static final String DEDUCAO_COM_ESCRITURACAO = "S";


	/**
	 * Flag que indica se o contribuinte sera obrigado a preencher o livro caixa
	 */
	protected Alfa utilizacaoLivroCaixa = new Alfa(null, "UtilizacaoLCaixa");

	/** CPF do contribuinte */
	private CPF cpf = new CPF(null, "CPF");

	/** Nome do contribuinte */
	private Alfa nome = new Alfa(this, "Nome", 60) {
		public void setReadOnly(boolean pReadOnly) {
			super.setReadOnly(pReadOnly);
		}

		public void setHabilitado(boolean aHabilitado) {
			super.setHabilitado(aHabilitado);
		}
	};

	/**
	 * The country code is validated against the list from AtividadeRuralUtil.getPaises(). Like
	 * cpf, it is created with a null owner, while nome and exercicio are owned by this object.
	 */
	protected Codigo pais = new Codigo(null, "País",
			AtividadeRuralUtil.getPaises());

	private Alfa nomeMoeda = new Alfa(null, "Nome da moeda", 30);

	/** Exercicio ao qual está prestando contas. */
	private Alfa exercicio = new Alfa(this, "Exerc\u00ef\u00bf\u00bdcio", 4);
	/** Data Ultimo Acesso. */
	private DataHora dataUltimoAcesso = new DataHora(this, "Data \u00ef\u00bf\u00bdltimo Acesso");


	/**
	 * Construtor da classe com utilização do Livro Caixa por default.
	 */
	public IdDeclaracaoAtividadeRural() {
		super();
		utilizacaoLivroCaixa.setConteudo(DEDUCAO_COM_ESCRITURACAO);
		getNome().setMaximoCaracteres(60);
		getNome().setReadOnly(false);

		// The error for an empty CPF depends on the name: when a name is filled the message names
		// the CPF field (000070), otherwise the general message 000075 is used.
		getCpf().addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO) {
			public RetornoValidacao validarImplementado() {
				RetornoValidacao ret = super.validarImplementado();
				if (ret != null) {
					if (!IdDeclaracaoAtividadeRural.this.getNome().isVazio())
						ret.setMensagemValidacao(MensagemUtil.getMensagem("000070", new String[] { "CPF" }));
					else
						ret.setMensagemValidacao(MensagemUtil.getMensagem("000075"));
				}
				return ret;
			}
		});
		ValidadorCPF validadorCPF = new ValidadorCPF(RetornoValidacao.ERRO);
		validadorCPF.setMensagemValidacao(MensagemUtil.getMensagem("000040"));

		getCpf().addValidador(validadorCPF);

		getNome().addValidador(new ValidadorNome(RetornoValidacao.ERRO) {
			public RetornoValidacao validarImplementado() {
				// Delegates to validarNomeCompleto on the formatted name. It then forces this
				// validator's ERRO severity onto the result, and its message only when a non-blank
				// one was set.
				RetornoValidacao retorno = IdDeclaracaoAtividadeRural.this.validarNomeCompleto(IdDeclaracaoAtividadeRural.this.getNome().getConteudoFormatado());
				if (retorno != null) {
					// Definindo a severidade da classe que válida os nomes
					retorno.setSeveridade(getSeveridade());
					if (getMensagemValidacao().trim().length() > 0)
						retorno.setMensagemValidacao(getMensagemValidacao());
				}
				return retorno;
			}
		});
		// This separate emptiness check is needed because an empty name gives validarNomeCompleto
		// no tokens, so it returns null.
		getNome().addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO,
				MensagemUtil.getMensagem("000070", new String[] { getNome().getNomeCampo() })));
		// On each change the observer rewrites the name with single spaces and no leading or
		// trailing spaces.
		getNome().addObservador(new ObservadorEspacosDuplicados());

		getPais().addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO, MensagemUtil.getMensagem("pais_em_branco")));

		getNomeMoeda().addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO, MensagemUtil.getMensagem("200006")));
	}



	/**
	 * Builds dirDados/<cpf>/DEC_<cpf>-AR-<COUNTRY><year>.xml from the formatted CPF and year. The
	 * country text is getConteudoAtual(1) cut before its first comma, stripped of special
	 * characters and uppercased, so "Brasil, Rep." becomes "BRASIL".
	 */
	public String getPathArquivo(String dirDados) {
		String path = dirDados + "/" + getCpf().asString();

		String pais = getPais().getConteudoAtual(1);

		if (pais.indexOf(",") != -1)
			pais = pais.substring(0, pais.indexOf(","));

		pais = UtilitariosString.retiraCaracteresEspeciais(pais);

		File flDados = new File(path);
		// mkdirs runs every time the path is computed; when the directory already exists it
		// returns false without error.
		flDados.mkdirs();

		StringBuffer nomeArquivoDec = new StringBuffer();
		nomeArquivoDec.append(path);
		nomeArquivoDec.append("/DEC_");
		nomeArquivoDec.append(getCpf().asString());
		nomeArquivoDec.append("-");
		nomeArquivoDec.append("AR-");
		nomeArquivoDec.append(pais.toUpperCase());
		nomeArquivoDec.append(getExercicio().asString());
		nomeArquivoDec.append(".xml");
		return nomeArquivoDec.toString();
	}

	/** Retorna a lista de atributos que compoem a PK do identificador. */
	protected List getListaAtributosPKIdDec() {
		// The key attributes are fiscal year and country; the CPF is not in this list although
		// equals uses it.
		List retorno = new Vector();

		retorno.add(getExercicio());
		retorno.add(getPais());

		return retorno;
	}

	public Alfa getUtilizacaoLivroCaixa() {
		return utilizacaoLivroCaixa;
	}

	public CPF getCpf() {
		return cpf;
	}

	public Alfa getNome() {
		return nome;
	}

	public Codigo getPais() {
		return pais;
	}

	public Alfa getNomeMoeda() {
		// Lazy default: when the field is empty and the country code is 105, the getter writes
		// "Real" into it, so reading can change state.
		if(nomeMoeda.isVazio() && pais.asString().equals("105")){
			nomeMoeda.setConteudo("Real");
		}
		return nomeMoeda;
	}

	public Alfa getExercicio() {
		return exercicio;
	}

	/**
	 * @return Retorna o atributo dataUltimoAcesso.
	 */
	public DataHora getDataUltimoAcesso() {
		return dataUltimoAcesso;
	}

	/**
	 * Same layout as getPathArquivo(String), but rooted at AtividadeRuralUtil.DIR_DADOS. The file
	 * name uses the unformatted CPF and year, while the directory still uses the CPF's asString.
	 */
	public String getPathArquivo() {
		String diretorioDadosApp = AtividadeRuralUtil.DIR_DADOS;
		String path = diretorioDadosApp + "/" + cpf.asString();
		String pais = getPais().getConteudoAtual(1);
		if (pais.indexOf(",") != -1)
			pais = pais.substring(0, pais.indexOf(","));
		pais = UtilitariosString.retiraCaracteresEspeciais(pais);
		File flDados = new File(path);
		if (!flDados.exists())
			flDados.mkdirs();
		StringBuffer nomeArquivoDec = new StringBuffer();
		nomeArquivoDec.append(path);
		nomeArquivoDec.append("/DEC_");
		nomeArquivoDec.append(getCpf().naoFormatado());
		nomeArquivoDec.append("-");
		nomeArquivoDec.append("AR-");
		nomeArquivoDec.append(pais.toUpperCase());
		nomeArquivoDec.append(getExercicio().naoFormatado());
		nomeArquivoDec.append(".xml");
		return nomeArquivoDec.toString();
	}

	/**
	 * Valida um nome completo: no maximo 15 nomes; cada nome com no maximo
	 * 20 caracteres, apenas letras e sem tres caracteres iguais seguidos
	 * (exceto o nome "III", devido aos numeros romanos).
	 *
	 * @param nomeCompleto
	 *            O nome completo a ser validado
	 */
	public RetornoValidacao validarNomeCompleto(String nomeCompleto) {
		// Splits on whitespace. More than 15 words fails at once with 000050; otherwise the first
		// word that validarNome rejects decides the result, and null means valid. An empty or
		// blank name has no words and returns null.
		StringTokenizer testeNomeCompleto = new StringTokenizer(nomeCompleto);

		if (testeNomeCompleto.countTokens() > 15)
			return new RetornoValidacao(MensagemUtil.getMensagem("000050"));
		RetornoValidacao rValidacao = null;
		while (testeNomeCompleto.hasMoreTokens()) {
			String testeNome = testeNomeCompleto.nextToken();
			rValidacao = validarNome(testeNome);
			if (rValidacao != null)
				break;
		}
		return rValidacao;
	}

	private RetornoValidacao validarNome(String parteNomeCompleto) {
		int letrasRepetidas;

		if (parteNomeCompleto == null || parteNomeCompleto.equals("")) {
			return new RetornoValidacao(MensagemUtil.getMensagem("000075"));
		} else if (parteNomeCompleto.length() > 20) {
			return new RetornoValidacao(MensagemUtil.getMensagem("000055"));
		} else {
			// letrasRepetidas counts the current run of equal characters. A run of three fails
			// unless the word is exactly "III", so "Laaa" fails at j=3. Each pass checks the
			// previous character for digit or non-letter.
			letrasRepetidas = 1;

			for (int j = 1; j < parteNomeCompleto.length(); j++)
			{
				if (parteNomeCompleto.charAt(j) == parteNomeCompleto.charAt(j - 1))
					letrasRepetidas++;
				else
					letrasRepetidas = 1;
				if (letrasRepetidas == 3 && !parteNomeCompleto.equals("III")) {
					return new RetornoValidacao(MensagemUtil.getMensagem("000061"));
				}
				if (Character.isDigit(parteNomeCompleto.charAt(j - 1))) {
					return new RetornoValidacao(MensagemUtil.getMensagem("000030"));
				}
				if (!Character.isLetter(parteNomeCompleto.charAt(j - 1))) {
					return new RetornoValidacao(MensagemUtil.getMensagem("000025"));
				}
			}

			// The loop never checks the last character, so it is tested here; for a one-character
			// word this is the only check.
			if (Character.isDigit(parteNomeCompleto.charAt(parteNomeCompleto.length() - 1))) {
				return new RetornoValidacao(MensagemUtil.getMensagem("000030"));
			}
			if (!Character.isLetter(parteNomeCompleto.charAt(parteNomeCompleto.length() - 1))) {
				return new RetornoValidacao(MensagemUtil.getMensagem("000025"));
			}

		}
		return null;

	}

	/**
	 * Equal when the CPF's asString and the unformatted country code match; name, year and
	 * currency are ignored, consistent with hashCode.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof IdDeclaracaoAtividadeRural) {
			if (((IdDeclaracaoAtividadeRural) obj).getCpf().asString().equals(getCpf().asString())
					&& ((IdDeclaracaoAtividadeRural) obj).getPais().naoFormatado().equals(getPais().naoFormatado())) {
				return true;
			}
		}
		return false;
	}

	public int hashCode() {
		return (getCpf().asString() + getPais().naoFormatado()).hashCode();
	}

}
