/*
 * Holds a user's identification and contact data as framework field objects: CPF, the name
 * inherited from IdUsuario, address, telephone and fax. It also wires their validation. The
 * constructor attaches two validators to the CPF and two validators plus an observer to the name.
 * The name validator delegates to validarNomeCompleto, which checks each whitespace-separated word
 * through validarNome and stops at the first failure. The two importaGravaTxt methods work in both
 * directions: given null they return DDD and number as one string, and given a value they split it
 * into DDD and number.
 */
package serpro.atividaderural.entidades;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CEP;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.IdUsuario;
import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNome;

public class UsuarioIdAtividadeRural extends IdUsuario {

	/**
	 * Unlike every other field here, the CPF is created with a null owner instead of this object.
	 */
	private CPF cpf = new CPF(null,"CPF");
	private Alfa bairro = new Alfa(this, "Bairro/Distrito",20);
	/**
	 * Strips the mask before storing, so masked and unmasked input for the same CEP end up with
	 * the same content.
	 */
	private CEP cep = new CEP(this,"CEP"){
		public void setConteudo(String s){
			super.setConteudo(UtilitariosString.retiraMascara(s));
		}
	};
	private Alfa complemento = new Alfa(this, "Complemento",20);
	private Alfa dddFax = new Alfa(this, "DDD");
	private Alfa dddTelefone = new Alfa(this, "DDD");
	private Alfa email = new Alfa(this, "Endereï¿½o Eletrï¿½nico (e-mail)");
	private Alfa logradouro = new Alfa(this, "Rua, Avenida, Praça etc.",40);
	private Alfa municipio = new Alfa(this, "Município",20);	
	private Alfa numero = new Alfa(this, "Número",6);
	private NI numFax = new NI(this, "Fax");
	private NI numTelefone = new NI(this, "Telefone");
	private Codigo uf = new Codigo(this, "UF", AtividadeRuralUtil.getUFs());
	private Codigo ext = new Codigo(this, "Cï¿½d. Ext", AtividadeRuralUtil.getEXTs());

	public UsuarioIdAtividadeRural(){
		super();
		getNome().setMaximoCaracteres(60);
		getNome().setReadOnly(false);
		// When the CPF is empty, the message depends on the name: 000070 naming "CPF" if a name is
		// filled in, otherwise 000075.
		getCpf().addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO){
			public RetornoValidacao validarImplementado(){
				RetornoValidacao ret = super.validarImplementado();
				if(ret!=null){
					if(!UsuarioIdAtividadeRural.this.getNome().isVazio())
						ret.setMensagemValidacao(MensagemUtil.getMensagem("000070",new String[]{"CPF"}));
					else
						ret.setMensagemValidacao(MensagemUtil.getMensagem("000075"));
				}
				return ret;
			}
		});
		// Added after the non-null check, so the CPF has two validators, each with its own
		// message.
		ValidadorCPF validadorCPF = new ValidadorCPF(RetornoValidacao.ERRO);
		validadorCPF.setMensagemValidacao(MensagemUtil.getMensagem("000040"));
		getCpf().addValidador(validadorCPF);
		// Replaces the inherited name check with validarNomeCompleto on the formatted name and
		// gives any failure this validator's severity.
		getNome().addValidador(new ValidadorNome(RetornoValidacao.ERRO){
			public RetornoValidacao validarImplementado(){
				RetornoValidacao retorno = UsuarioIdAtividadeRural.this.validarNomeCompleto(UsuarioIdAtividadeRural.this.getNome().getConteudoFormatado());
				if (retorno != null){
					retorno.setSeveridade(getSeveridade());
					// The per-rule message from validarNome is kept unless this validator has a
					// non-blank message of its own.
					if (this.getMensagemValidacao().trim().length() > 0){
						retorno.setMensagemValidacao(this.getMensagemValidacao());
					}
				}
				return retorno;
			}
		});
		getNome().addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO,MensagemUtil.getMensagem("000070",new String[]{"nome"})));
		getNome().addObservador(new ObservadorEspacosDuplicados());
	}
	/**
	 * The key list holds only the CPF.
	 */
	public List getListaAtributosPK() {
		List retorno = new Vector();
			retorno.add(getCpf());
		return retorno;
	}
	public CPF getCpf() {
		return cpf;
	}
	public Alfa getBairro() {
		return bairro;
	}
	public CEP getCep() {
		return cep;
	}
	public Alfa getComplemento() {
		return complemento;
	}
	public Alfa getDddFax() {
		return dddFax;
	}
	public Alfa getDddTelefone() {
		return dddTelefone;
	}
	public Alfa getEmail() {
		return email;
	}
	public Alfa getLogradouro() {
		return logradouro;
	}
	public Alfa getMunicipio() {
		return municipio;
	}
	public Alfa getNumero() {
		return numero;
	}
	public NI getNumFax() {
		return numFax;
	}
	public NI getNumTelefone() {
		return numTelefone;
	}
	public Codigo getUf() {
		return uf;
	}
	public Codigo getExt() {
		return ext;
	}     
	
	/**
	 * Splits on StringTokenizer's default whitespace. A blank name yields no tokens and returns
	 * null. For example, "Maria da Silva" checks "Maria", "da" and "Silva" in that order.
	 */
	public RetornoValidacao validarNomeCompleto(String nomeCompleto){
		StringTokenizer testeNomeCompleto = new StringTokenizer(nomeCompleto);
		// Sixteen or more words fail at once with 000050, before any word is checked.
		if (testeNomeCompleto.countTokens() > 15){
			return new RetornoValidacao(MensagemUtil.getMensagem("000050"));
		}

		RetornoValidacao rValidacao = null;
		while (testeNomeCompleto.hasMoreTokens()){
			String testeNome = testeNomeCompleto.nextToken();
			rValidacao = validarNome(testeNome);
			if (rValidacao != null){
				break;
			}
		}
		return rValidacao;
	}

	/**
	 * Returns null when the word passes. Failures are checked in this order: empty (000075),
	 * longer than 20 characters (000055), a run of three equal characters (000061), a digit
	 * (000030), a non-letter (000025).
	 */
	private RetornoValidacao validarNome(String parteNomeCompleto){
		RetornoValidacao retorno = null;
		if (parteNomeCompleto == null || parteNomeCompleto.equals(""))
			return new RetornoValidacao(MensagemUtil.getMensagem("000075"));

		if (parteNomeCompleto.length() > 20)
			return new RetornoValidacao(MensagemUtil.getMensagem("000055"));

		// Counts the current run of equal consecutive characters. For "AAA", j=1 gives 2 and j=2
		// gives 3, so the method returns 000061. The only exemption is the exact word "III";
		// "IIII" still fails.
		int letrasRepetidas = 1;
		for (int j = 1; j < parteNomeCompleto.length(); j++) {
			if (parteNomeCompleto.charAt(j) == parteNomeCompleto.charAt(j - 1)) {
				letrasRepetidas++;
			} else {
				letrasRepetidas = 1;
			}
			if (letrasRepetidas == 3 && !parteNomeCompleto.equals("III")) {
				return new RetornoValidacao(MensagemUtil
						.getMensagem("000061"));
			}
			// Inside the loop only the character before j is classed, so characters 0 to length-2
			// are covered here and the last one is checked below.
			if (Character.isDigit(parteNomeCompleto.charAt(j - 1))) {	
					retorno = new RetornoValidacao(MensagemUtil
							.getMensagem("000030"));
					break;
			} else if (!Character.isLetter(parteNomeCompleto.charAt(j - 1))) {
				retorno = new RetornoValidacao(MensagemUtil
						.getMensagem("000025"));
				break;
			}
		}
		// A one-character word skips the loop, so this is its only digit/letter check. "Jo1"
		// reaches here and fails on '1' with 000030.
		if (retorno == null) {
			if (Character.isDigit(parteNomeCompleto.charAt(parteNomeCompleto
					.length() - 1))) {
				retorno = new RetornoValidacao(MensagemUtil
						.getMensagem("000030"));
			} else if (!Character.isLetter(parteNomeCompleto
					.charAt(parteNomeCompleto.length() - 1))) {
				retorno = new RetornoValidacao(MensagemUtil
						.getMensagem("000025"));
			}
		}
		return retorno;
	}


	/**
	 * With null, the DDD overwrites the start of a two-space pad and the formatted number follows.
	 * DDD "61" gives "61" plus the number, and an empty DDD gives two spaces plus the number.
	 */
	public String importaGravaTxtNumTelefone(String val){
	    
	    	if (val == null){
			StringBuffer ret = new StringBuffer();
			ret.append("  ");
			ret.replace(0, dddTelefone.asString().length(), dddTelefone
					.asString());
			ret.append(numTelefone.getConteudoFormatado());
			return ret.toString();
	    	}
		    
		// The length test uses the trimmed value but the split does not. "6133334444" gives DDD
		// "61" and number "33334444". With one character or fewer, only the number is set and the
		// DDD keeps its old content.
		if (val.trim().length() >= 2) {
			dddTelefone.setConteudo(val.substring(0, 2));
			numTelefone.setConteudo(val.substring(2, (val.length())));
		} else {
			numTelefone.setConteudo(val);
		}
	
		return null;
	}

	/**
	 * Same layout and splitting as importaGravaTxtNumTelefone, applied to the fax DDD and number.
	 */
	public String importaGravaTxtNumFax(String val){
	    
	    	if (val == null){
			StringBuffer ret = new StringBuffer();
			ret.append("  ");
			ret.replace(0, dddFax.asString().length(), dddFax
					.asString());
			ret.append(numFax.getConteudoFormatado());
			return ret.toString();
	    	}
		    
		if (val.trim().length() >= 2) {
			dddFax.setConteudo(val.substring(0, 2));
			numFax.setConteudo(val.substring(2, (val.length())));
		} else {
			numFax.setConteudo(val);
		}
	
		return null;
	}
}
