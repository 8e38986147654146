/*
 * Holds the taxpayer identification form of a rural activity cash book: address, phone and fax,
 * e-mail, UF and municipality, plus the list of state or municipal registrations. The constructor
 * attaches warning-level validators to the address and phone fields. It also adds an observer that
 * reloads the municipality table whenever the UF changes, so every instance, clones included, is
 * built through the constructor. Phone and fax each move to and from a TXT field through a single
 * method: given null it exports, and given a value it imports. A static routine copies the form of
 * an imported declaration into every other declaration with the same CPF and saves each one.
 */
package serpro.atividaderural.entidades.livrocaixa.identificacao;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.identificacao.PainelIdentificacao;
import serpro.atividaderural.txt.CadastroTabelasAtividadeRural;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CEP;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.ObjetoFicha;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCEP;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Preserva as informações gerais sobre o contribuinte
 */
public class Identificacao extends ObjetoNegocio implements ObjetoFicha, Cloneable {
	/**
	 * Starts empty; clone and replicarDadosIdentificacao swap in a whole new collection through
	 * setInscricoesEstaduais instead of editing this one.
	 */
	private InscricoesEstaduais inscricoesEstaduais = new InscricoesEstaduais();
	private Alfa possuiInscricaoEstadual = new Alfa(this,"Inscrições Estaduais / Municipais");
	
	private Alfa bairro = new Alfa(this, "Bairro/Distrito", 20);
	/**
	 * Every string set through this setter passes through UtilitariosString.retiraMascara before
	 * it reaches the base CEP setter, so masked input pasted into the field is stripped first.
	 */
	private CEP cep = new CEP(this, "CEP") {
		public void setConteudo(String conteudo) {
			super.setConteudo(UtilitariosString.retiraMascara(conteudo));
		}
	};
	private Alfa complemento = new Alfa(this, "Complemento", 20);
	private Alfa dddFax = new Alfa(this, "DDD");
	private Alfa dddTelefone = new Alfa(this, "DDD");
	private Alfa email = new Alfa(this, "Endereço Eletrônico (e-mail)");
	private Codigo tipoLogradouro = new Codigo(this, "Tipo de Logradouro.", CadastroTabelasAtividadeRural.recuperarTiposLogradouro());
	private Alfa logradouro = new Alfa(this, "Rua, Avenida, Praça etc.", 40);
	/**
	 * Created with an empty table; it only gets municipalities once the UF observer in the
	 * constructor loads them for a chosen UF.
	 */
	private Codigo municipio = new Codigo(this, "Município", new Vector());
	private Alfa numero = new Alfa(this, "Número", 6);
	private NI numFax = new NI(this, "Fax");
	private NI numTelefone = new NI(this, "Telefone");
	private Codigo uf = new Codigo(this, "UF", AtividadeRuralUtil.getUFs());
	private Codigo ext = new Codigo(this, "Cód. Ext", AtividadeRuralUtil.getEXTs());

	private Alfa  possuiMaisDe10InscricoesEstaduais = new Alfa(this, "possuiMaisDe10InscricoesEstaduais");
	
	public static String SIM_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS = "1";
	public static String NAO_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS = "0";

	/**
	 * Weak, so this form does not keep the declaration id alive by itself;
	 * recuperarListaCamposPendencia and clone both read it through get().
	 */
	private WeakReference refIdDeclaracao;

	public Identificacao(IdDeclaracaoAtividadeRural idDec) {
		refIdDeclaracao = new WeakReference(idDec);

		// Every validator attached in this constructor uses AVISO severity, so an empty or
		// malformed field reports at warning level.
		ValidadorNaoNulo validadorNaoNuloCEP = new ValidadorNaoNulo(RetornoValidacao.AVISO);
		validadorNaoNuloCEP.setMensagemValidacao(MensagemUtil.getMensagem("100021"));
		// CEP gets two checks in sequence: first presence, then format, each with its own message.
		cep.addValidador(validadorNaoNuloCEP);

		ValidadorCEP validadorCEP = new ValidadorCEP(RetornoValidacao.AVISO);
		validadorCEP.setMensagemValidacao(MensagemUtil.getMensagem("100011"));
		cep.addValidador(validadorCEP);
		
		ValidadorNaoNulo validadorNaoNuloTipoLogradouro = new ValidadorNaoNulo(RetornoValidacao.AVISO);
		validadorNaoNuloTipoLogradouro.setMensagemValidacao(MensagemUtil.getMensagem("100012"));
		tipoLogradouro.addValidador(validadorNaoNuloTipoLogradouro);

		// Logradouro and complemento each warn only when both are empty: filling either one, for
		// example only complemento, clears the warning on both fields.
		logradouro.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO) {
			public RetornoValidacao validarImplementado() {
				if (getLogradouro().isVazio() && getComplemento().isVazio())
					return new RetornoValidacao(MensagemUtil.getMensagem("100013"));
				return null;
			}
		});

		complemento.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO) {
			public RetornoValidacao validarImplementado() {
				if (getLogradouro().isVazio() && getComplemento().isVazio())
					return new RetornoValidacao(MensagemUtil.getMensagem("100014"));
				return null;
			}
		});

		bairro.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO) {
			public RetornoValidacao validarImplementado() {
				if (getBairro().isVazio())
					return new RetornoValidacao(MensagemUtil.getMensagem("100020"));
				return null;
			}
		});
		
		// The RetornoValidacao is created once per validator instance and reused: every failing
		// run sets the message on that same object and returns it.
		dddTelefone.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO) {
			RetornoValidacao retorno = new RetornoValidacao(getSeveridade());
			public RetornoValidacao validarImplementado() {
				if (dddTelefone.isVazio()) {
					retorno.setMensagemValidacao(MensagemUtil.getMensagem("100015"));
					return retorno;
				}
				return null;
			}
		});
		
		ValidadorNaoNulo validadorNaoNuloNumero = new ValidadorNaoNulo(RetornoValidacao.AVISO);
		validadorNaoNuloNumero.setMensagemValidacao(MensagemUtil.getMensagem("100019"));
		numero.addValidador(validadorNaoNuloNumero);
		
		numTelefone.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO) {
			RetornoValidacao retorno = new RetornoValidacao(getSeveridade());
			public RetornoValidacao validarImplementado() {
				if (numTelefone.isVazio()){
					retorno.setMensagemValidacao(MensagemUtil.getMensagem("100016"));
					return retorno;
				}	
				return null;
			}
		});
		
		
		municipio.addValidador(new ValidadorNaoNulo(
			RetornoValidacao.AVISO, MensagemUtil.getMensagem("100017")));
		uf.addValidador(new ValidadorNaoNulo(
			RetornoValidacao.AVISO, MensagemUtil.getMensagem("100018")));

		// relaciona UF e municipio
		uf.addObservador(new Observador() {
			// Runs on every UF change. An empty UF or the code "EX" leaves the municipality with
			// an empty table. Any other UF loads the municipalities for the value from
			// getConteudoAtual(0).
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo){
				if (uf.isVazio() || uf.asString().equals("EX"))
					municipio.setColecaoElementoTabela(new Vector());
				else
				{
					String strUf = uf.getConteudoAtual(0);
					municipio.setColecaoElementoTabela(CadastroTabelasAtividadeRural.recuperarMunicipios(strUf, 1));  // trava tabela pelo codigo de identificacao da uf
				}
			}
		});
		getUf().setColunaFiltro(1);

		// propriedades da ficha
		setFicha("Livro Caixa - Identificação");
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

	public Codigo getTipoLogradouro() {
		return tipoLogradouro;
	}

	public Alfa getLogradouro() {
		return logradouro;
	}

	public Codigo getMunicipio() {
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
	
	public Alfa getPossuiInscricaoEstadual() {
		return possuiInscricaoEstadual;
	}
	
	public Alfa getPossuiMaisDe10InscricoesEstaduais() {
		return possuiMaisDe10InscricoesEstaduais;
	}

	
	/**
	 * É obrigatório, os dois campos ou nenhum. Se só foi informado o número do telefone,
	 * ele vai sem o DDD e assim será o importe, se tem DDD o importe irá com o DDD.
	 * Se val = null gera o telefone para o arquivo TXT e devemos ajustar,
	 * com brancos quando houverem elementos nos campos.
	 * Devemos desprezar os tracos...o contribuinte nao quer ver tracinhos.
	 **/
	public String importaGravaTxtNumTelefone(String val) {
		// Given null it exports: two spaces are overwritten from position 0 by the DDD, so DDD
		// "11" gives "11" and an empty DDD keeps "  ", then the formatted number is appended.
		// Given a value it imports and returns null. With two or more characters after trimming,
		// the first two go to the DDD and the rest to the number: "1133334444" gives DDD "11" and
		// number "33334444". Shorter input, such as "5", goes wholly to the number.
		if(val == null) {
			StringBuffer ret = new StringBuffer();
			//	 vamos obrigar o ddd ter uma formatacao...mesmo sem conteudo.
			ret.append("  ");
			//	 devemos posicionar o tELEFONE CORRETAMENTE.
			//	 o telefone tem que ser posicionado sem deixar lixo
			ret.replace(0,dddTelefone.asString().length(),dddTelefone.asString());
			ret.append(numTelefone.getConteudoFormatado());
			return ret.toString();
		}
		else {
			//	 o tamanho de dados abaixo de 2 significa que nao colocou o ddd, vai so o numero mesmo.
			if(val.trim().length() >= 2) {
				dddTelefone.setConteudo(val.substring(0,2));
				numTelefone.setConteudo(val.substring(2,val.length()));
			}
			else
				numTelefone.setConteudo(val);
		}
		return null;
	}

	/**
	 * Same layout and import rule as importaGravaTxtNumTelefone, applied to dddFax and numFax.
	 */
	public String importaGravaTxtNumFax(String val) {
		if(val == null) {
			StringBuffer ret = new StringBuffer();
			//	 vamos obrigar o ddd ter um formatacao...mesmo sem conteudo.
			ret.append("  ");
			//	 devemos posicionar o tELEFONE CORRETAMENTE.
			//	 o telefone tem que ser posicionado sem deixar lixo
			ret.replace(0,dddFax.asString().length(),dddFax.asString());
			ret.append(numFax.getConteudoFormatado());
			return ret.toString();
		}
		else {
			//	 o tamanho de dados abaixo de 2 significa que nao colocou o ddd, vai so o numero mesmo.
			if(val.trim().length() >= 2) {
				dddFax.setConteudo(val.substring(0,2));
				numFax.setConteudo(val.substring(2,val.length()));
			}
			else
				numFax.setConteudo(val);
		}
		return null;
	}

	public InscricoesEstaduais getInscricoesEstaduais() {
		return inscricoesEstaduais;
	}

	//
	// ObjetoFicha
	//
	public String getClasseFicha() {
		// The identification panel class, which Inscricao also names for its entries.
		return PainelIdentificacao.class.getName();
	}

	public String getNomeAba() {
		return null;
	}

	/**
	 * Adds the declaration's nome and nomeMoeda to this form's own fields so they are checked as
	 * pending here too. Because it reads the id through the weak reference, the declaration id
	 * must still be reachable.
	 */
	protected List recuperarListaCamposPendencia() {
		List retorno = recuperarCamposInformacao();

		IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) refIdDeclaracao.get();
		retorno.add(id.getNome());
		retorno.add(id.getNomeMoeda());

		return retorno;
	}
	/**
	 * @param inscricoesEstaduais inscricoesEstaduais a ser setado.
	 */
	public void setInscricoesEstaduais(InscricoesEstaduais inscricoesEstaduais) {
		this.inscricoesEstaduais = inscricoesEstaduais;
	}

	public Object clone() throws CloneNotSupportedException {
		// Built through the constructor so the clone gets fresh validators and a UF observer bound
		// to its own fields, sharing only the declaration id referent. The contents are then
		// copied field by field.
		Identificacao clone = new Identificacao((IdDeclaracaoAtividadeRural) this.refIdDeclaracao.get());

		clone.getBairro().setConteudo(this.getBairro());
		clone.getCep().setConteudo(this.getCep());
		clone.getComplemento().setConteudo(this.getComplemento());
		clone.getDddTelefone().setConteudo(this.getDddTelefone());
		clone.getDddFax().setConteudo(this.getDddFax());
		clone.getNumFax().setConteudo(this.getNumFax());
		clone.getEmail().setConteudo(this.getEmail());
		clone.getExt().setConteudo(this.getExt());
		clone.getPossuiInscricaoEstadual().setConteudo(this.getPossuiInscricaoEstadual());
		clone.getLogradouro().setConteudo(this.getLogradouro());
		clone.getMunicipio().setConteudo(this.getMunicipio());
		clone.getNumTelefone().setConteudo(this.getNumTelefone());
		clone.getNumero().setConteudo(this.getNumero());
		clone.getTipoLogradouro().setConteudo(this.getTipoLogradouro());
		clone.getUf().setConteudo(this.getUf());		
		clone.getPossuiMaisDe10InscricoesEstaduais().setConteudo(this.getPossuiMaisDe10InscricoesEstaduais());
		// Deep copy: InscricoesEstaduais.clone clones each Inscricao, so editing the clone's list
		// leaves the source untouched.
		clone.setInscricoesEstaduais((InscricoesEstaduais)this.getInscricoesEstaduais().clone());
		
		return clone;
	}
	
	//
	// Replica os dados de identificação da declaração importada para as demais
	// declarações existentes do mesmo contribuinte (mesmo CPF), salvando cada uma;
	// a que não puder ser lida fica como está.
	// As inscrições estaduais só são tratadas quando a declaração existente é do país 105.
	//
	public static void replicarDadosIdentificacao(DeclaracaoAtividadeRural declaracaoImportada) throws HashInvalidoException, RepositorioXMLException {

		Identificacao identificacao = null;

		try {
			IdDeclaracaoAtividadeRural idAtividadeRural;
			DeclaracaoAtividadeRural decExistente;
			RepositorioXMLDefault repositorioXMLDefault;					
			
			//Recupera todas as DeclaracaoCaixa existentes no PPGD
			ColecaoIdDeclaracaoAtividadeRural declaracoes = AtividadeRuralFacade.getInstancia().recuperarIdsDeclaracao(
					declaracaoImportada.getIdentificadorDeclaracao().getCpf().naoFormatado());		

			
			Iterator itIds = declaracoes.recuperarLista().iterator();
			while (itIds.hasNext()) {				

				//Faz uma copia dos dados de Identificacao
				identificacao = (Identificacao) declaracaoImportada.getIdentificacao().clone();
				idAtividadeRural = (IdDeclaracaoAtividadeRural) itIds.next();
				decExistente = new DeclaracaoAtividadeRural(idAtividadeRural);
								
				repositorioXMLDefault = new RepositorioXMLDefault();
				try {					
					// Loads the stored declaration from its file before its identification is
					// replaced. A hash failure is rethrown and ends the whole replication, leaving
					// declarations already saved as they are. Any other repository failure skips
					// just this declaration.
					repositorioXMLDefault.preencheObjeto(decExistente, decExistente.getIdentificadorDeclaracao().getPathArquivo(), false);

				} catch (HashInvalidoException hax) {				
					hax.printStackTrace();
					throw hax;
				} catch (RepositorioXMLException ex) {
					ex.printStackTrace();
					continue;
				}
				
				//Copia
				if (decExistente.getIdentificadorDeclaracao().getPais().naoFormatado().equals("105")
						  && declaracaoImportada.getIdentificadorDeclaracao().getPais().naoFormatado().equals(decExistente.getIdentificadorDeclaracao().getPais().naoFormatado())) {
					InscricoesEstaduais inscricoesImportadas = (InscricoesEstaduais)declaracaoImportada.getIdentificacao().getInscricoesEstaduais().clone();
					identificacao.setInscricoesEstaduais(inscricoesImportadas);
				}
				else if (decExistente.getIdentificadorDeclaracao().getPais().naoFormatado().equals("105")){
					
					InscricoesEstaduais inscricoesExistentes = (InscricoesEstaduais)decExistente.getIdentificacao().getInscricoesEstaduais().clone();
					identificacao.setInscricoesEstaduais(inscricoesExistentes);						  
				}

				// Replaces the whole identification, so no field of the existing form survives
				// except the registrations kept in the second case above.
				decExistente.setIdentificacao(identificacao);
				AtividadeRuralFacade.getInstancia().salvarDeclaracao(decExistente);						
			}					

		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}			   			 
		
	}		// fim do metodo replicarDadosIdentificacao


    /**
     * No dashboard title is supplied for this form, just as getNomeAba supplies no tab name.
     */
    public String getTituloFichaDashboard() {
    	return null;
    }
}
