package serpro.atividaderural.entidades;

import java.lang.ref.WeakReference;

import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.ObjetoNegocio;

public class Header extends ObjetoNegocio {

	/**
	 * Weak so the header does not keep its declaration alive. Once the declaration is collected,
	 * get() returns null and atualizar throws NullPointerException.
	 */
	private WeakReference<DeclaracaoAtividadeRural> declaracaoAtividadeRural;

	private Alfa sistema = new Alfa(this, "Header_sistema", 8);
	private Alfa exercicio = new Alfa(this, "Header_exercicio", 4);
	private Alfa anoBase = new Alfa(this, "Header_ano_base", 4);
	private CPF cpf = new CPF(null, "header_cpf");
	private Alfa versaoTxt = new Alfa(this, "Header_versao_txt", 3);

	/**
	 * Construtor da classe Header.
	 */
	public Header(DeclaracaoAtividadeRural declaracaoAtividadeRural) {
		super();
		this.declaracaoAtividadeRural = new WeakReference<DeclaracaoAtividadeRural>(declaracaoAtividadeRural);
	}

	/**
	 * Getter do atributo sistema.
	 *
	 * @return Returns the sistema.
	 */
	public Alfa getSistema() {
		return sistema;
	}

	/**
	 * Getter do atributo exercicio.
	 *
	 * @return Returns the exercicio.
	 */
	public Alfa getExercicio() {
		return exercicio;
	}

	/**
	 * Getter do atributo anoBase.
	 *
	 * @return Returns the anoBase.
	 */
	public Alfa getAnoBase() {
		return anoBase;
	}

	/**
	 * Getter do atributo cpf.
	 *
	 * @return Returns the cpf.
	 */
	public CPF getCpf() {
		return cpf;
	}

	/**
	 * Getter do atributo versaoTxt.
	 *
	 * @return Returns the versaoTxt.
	 */
	public Alfa getVersaoTxt() {
		return versaoTxt;
	}

	public void atualizar() {
		this.sistema.setConteudo("ARURAL");
		// exercicio is the configured exercicio plus one, while anoBase is the configured value
		// itself. For a configured N, exercicio becomes N+1 and anoBase N.
		this.exercicio.setConteudo(String.valueOf(AplicacaoPropertiesUtil.getExercicioAsInt() + 1));
		this.anoBase.setConteudo(AplicacaoPropertiesUtil.getExercicio());
		// Copies the CPF from the declaration's identifier, so it must be filled before calling.
		this.cpf.setConteudo(declaracaoAtividadeRural.get().getIdentificadorDeclaracao().getCpf());
		this.versaoTxt.setConteudo(AplicacaoPropertiesUtil.getVersaoTxt());
	}

}
