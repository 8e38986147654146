/*
 * Represents one state or municipal registration entry of the identification form: registration
 * number, property name, UF and an eight-character CIB whose setters and formatters are
 * overridden. Its fields warn when empty, while the CIB format check reports an error. Clones are
 * rebuilt through the constructor.
 */
package serpro.atividaderural.entidades.livrocaixa.identificacao;

import java.util.List;

import serpro.atividaderural.gui.identificacao.PainelIdentificacao;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.atividaderural.util.MensagemUtil;
import serpro.atividaderural.util.ValidadorCIB;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Codigo;
import serpro.ppgd.negocio.ObjetoFicha;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;

public class Inscricao extends ObjetoNegocio implements Cloneable, ObjetoFicha {
	public static String FICHA="Livro Caixa - Identificação (Inscrições Estaduais / Municipais)";
	
	private Alfa inscricao = new Alfa(this,"Inscricao",20);
	private Alfa nomeImovel = new Alfa(this,"Nome do Imóvel",60);
	private Codigo uf = new Codigo(this, "UF", AtividadeRuralUtil.getUFs());
	/**
	 * Both setters uppercase the value and strip the mask before storing it; the Alfa overload
	 * routes through the string setter, so values copied from another field are uppercased too.
	 */
	protected Alfa cib = new Alfa(this,"CIB") {
		public String formatado() {
			return Inscricao.this.formataCib(this.naoFormatado());
		}
		
		public String getConteudoFormatado(){
			//Monta a mascara coloca os traços para visualizar que e um NIRF
			return UtilitariosString.formataNIRF(this.asString());
		}

		public void setConteudo(String conteudo){
			//Caso o NIRF seja colado na tela
			// se ele estiver mascarado sera retirada a mascara
			super.setConteudo(UtilitariosString.retiraMascara(conteudo.toUpperCase()));
		}
		//Elevar para maiuscula ao copiar do validador 
		public void setConteudo(Alfa pValor)
		{
			setConteudo(pValor.naoFormatado().toUpperCase());
		}	
	};

	/**
	 * Removes punctuation and whitespace, pads with spaces to eight characters, then puts "-"
	 * before the eighth character. For example, "12.345" becomes "12345  - " and "123456789"
	 * becomes "1234567-8", with anything past the eighth character dropped.
	 */
	private String formataCib(String texto) {
		String retorno = (texto == null) ? null : 
			texto.replaceAll("[\\p{Punct}\\p{Space}]","");

		for(int i = 8 - retorno.length(); i > 0; i--)
			retorno = retorno.concat(" ");

		retorno = retorno.substring(0, 7) + "-" + retorno.substring(7, 8);
		return retorno;
	}

	public Inscricao() {
 		//Propriedades
		inscricao.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO, MensagemUtil.getMensagem("100023")));
		nomeImovel.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO, MensagemUtil.getMensagem("100026")));
		uf.addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO, MensagemUtil.getMensagem("100018")));
		
		
		setFicha(FICHA);
		
		// The format check uses ERRO severity and resets its message on each run before delegating
		// to ValidadorCIB, while the presence check below is only a warning.
		getCIB().addValidador(new ValidadorCIB(RetornoValidacao.ERRO){
	    	public RetornoValidacao validarImplementado(){
	    		setMensagemValidacao("O campo indicativo CIB está inválido");
        		return super.validarImplementado();
            }
		});
		getCIB().setMaximoCaracteres(8);
		getCIB().addValidador(new ValidadorNaoNulo(RetornoValidacao.AVISO));
	}
	public Alfa getInscricao() {
		return inscricao;
	}
	public Codigo getUf() {
		return uf;
	}
	public Alfa getNomeImovel() {
		return nomeImovel;
	}

	public Alfa getCIB() {
		return cib;
	}
	
	public Object clone() throws CloneNotSupportedException {
		// Rebuilt through the constructor so validators are recreated; the CIB copy passes through
		// the overridden setter.
		Inscricao clone = new Inscricao();
		clone.getInscricao().setConteudo(getInscricao());
		clone.getNomeImovel().setConteudo(getNomeImovel());
		clone.getUf().setConteudo(getUf());
		clone.getCIB().setConteudo(getCIB());
		
		return clone;
	}
	
	// ObjetoFicha
	public String getClasseFicha() {
		return PainelIdentificacao.class.getName();
	}
	public String getNomeAba() {
		return null;
	}
	/**
	 * Only this entry's own fields count as pending; nothing from the declaration is added.
	 */
	protected List recuperarListaCamposPendencia() {
		return recuperarCamposInformacao();
	}

    public String getTituloFichaDashboard() {
    	return null;
    }

}
