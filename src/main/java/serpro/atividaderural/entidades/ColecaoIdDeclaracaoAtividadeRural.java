/*
 * Holds declaration identifiers and finds or removes them by CPF and country code. Lookups compare
 * those two fields, and the removals use List.remove, which goes through
 * IdDeclaracaoAtividadeRural.equals, itself based on CPF plus country.
 */
package serpro.atividaderural.entidades;

import java.util.Iterator;
import java.util.List;

import serpro.ppgd.negocio.Colecao;

@SuppressWarnings("unchecked")
public class ColecaoIdDeclaracaoAtividadeRural extends Colecao<IdDeclaracaoAtividadeRural> {

	/**
	 * Expects a key of at least 14 characters: the first 11 are the CPF and the next three the
	 * country code. For example, "12345678901105" gives CPF "12345678901" and country "105". A
	 * shorter key throws StringIndexOutOfBoundsException.
	 */
	public IdDeclaracaoAtividadeRural getIdentificadorDeclaracao(String cpf) {
		IdDeclaracaoAtividadeRural idDec = new IdDeclaracaoAtividadeRural();
		idDec.getCpf().setConteudo(cpf.substring(0, 11));
		idDec.getPais().setConteudo(cpf.substring(11, 14));
		List lista = recuperarLista();
		int indice = -1;
		boolean achou = false;
		for (Iterator it = lista.iterator(); it.hasNext();) {
			IdDeclaracaoAtividadeRural id = (IdDeclaracaoAtividadeRural) it.next();
			indice++;
			// Both sides are read back through asString of the same field types, so the probe's
			// formatting matches the stored one.
			if (id.getCpf().asString().equals(idDec.getCpf().asString()) && id.getPais().asString().equals(idDec.getPais().asString())) {
				achou = true;
				break;
			}
		}
		// indice only means something when achou is true; without the flag, a full scan with no
		// match would return the last element.
		if (!achou || indice < 0) {
			return null;
		} else {
			return (IdDeclaracaoAtividadeRural) lista.get(indice);
		}

	}

	public boolean existeCPFPaisCadastrado(String cpf, String pais) {
		for (int i = recuperarLista().size() - 1; i >= 0; i--) {
			IdDeclaracaoAtividadeRural id = recuperarLista().get(i);
			// The CPF is compared through asString but the country unformatted, so the cpf
			// argument must be in the form asString yields.
			if (id.getCpf().asString().equals(cpf) && id.getPais().naoFormatado().equals(pais)) {
				return true;
			}
		}
		return false;
	}

	public boolean existeContribuinteCadastrado(String cpf, String pais) {
		for (int i = itens().size() - 1; i >= 0; i--) {
			IdDeclaracaoAtividadeRural id = itens().get(i);
			// Same reverse scan as existeCPFPaisCadastrado, but over itens() and with the CPF
			// compared unformatted.
			if (id.getCpf().naoFormatado().equals(cpf) && id.getPais().naoFormatado().equals(pais)) {
				return true;
			}
		}
		return false;
	}

	public void removeCPF(IdDeclaracaoAtividadeRural id) {
		recuperarLista().remove(id);
	}

	public void removeCPF(List lista) {
		for (Iterator it = lista.iterator(); it.hasNext();) {
			// Each element removes at most one stored identifier, the first one equal to it by CPF
			// and country.
			recuperarLista().remove(it.next());

		}

	}

}
