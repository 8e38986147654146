package serpro.atividaderural.impressao;

import java.io.Serializable;

/**
 * Conta do plano de contas impressa no sub-relatório subRelPlanoConta ("código - descrição").
 */
public class ItemPlanoConta implements Serializable {

	private String descricao;

	public ItemPlanoConta(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

}
