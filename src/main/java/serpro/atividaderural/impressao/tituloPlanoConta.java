package serpro.atividaderural.impressao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Grupo do plano de contas impresso no relatório relPlanoConta: o título do grupo e os seus itens
 * (ItemPlanoConta), impressos pelo sub-relatório subRelPlanoConta.
 */
public class tituloPlanoConta implements Serializable {

	private String titulo;
	private ArrayList itens;

	public tituloPlanoConta(String titulo, ArrayList itens) {
		this.titulo = titulo;
		this.itens = itens;
	}

	public String getTitulo() {
		return titulo;
	}

	public Collection getItens() {
		return itens;
	}

}
