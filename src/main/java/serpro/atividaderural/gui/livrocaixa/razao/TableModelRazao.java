/*
 * Table model for one account's razão entries, with the columns data, histórico, valor and a
 * running saldo. For the saldo column it sorts all entries by the natural order of Conta and adds
 * up the values from the first entry through the row's entry. It then caches the result for each
 * Conta in hashSaldo.
 */
package serpro.atividaderural.gui.livrocaixa.razao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

import serpro.atividaderural.entidades.ColecaoContaRazao;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.gui.TableListaModel;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;

public class TableModelRazao extends TableListaModel {

	/**
	 * Saldo computed for each entry, filled lazily by getInformacaoAt and kept for the model's
	 * life.
	 */
	private Hashtable<Conta, Valor> hashSaldo;

	public TableModelRazao(ColecaoContaRazao pObj) {
		super(pObj);
		hashSaldo = new Hashtable<Conta, Valor>();
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public Informacao getInformacaoAt(int row, int col) {
		Conta item = null;
		ColecaoContaRazao colecaoContaRazao = ((ColecaoContaRazao) getObjetoNegocio());
		item = colecaoContaRazao.recuperarLista().get(row);
		Alfa codMaisClassificacao = new Alfa();
		// Key built from positions 0 and 5 of the entry's code; in column 3 it is rebuilt for each
		// summed entry.
		codMaisClassificacao.setConteudo(item.getCodTipoContaSelecao().getConteudoAtual(0) + "-" + item.getCodTipoContaSelecao().getConteudoAtual(5));

		switch (col) {
		case 0:
			return item.getData();
		case 1:
			return item.getHistorico();
		case 2:
			return item.getValor();
		case 3:
			// Saldo acumulado, na ordem por data, até a conta da linha
			ArrayList listaOrdenadaPorData = new ArrayList();
			Valor total = new Valor();
			listaOrdenadaPorData.addAll( colecaoContaRazao.itens() );
			Collections.sort(listaOrdenadaPorData);
			Conta contaAtual;
			// The row's entry is located by identity (==), not equals; if it is not found,
			// posDaConta stays -1, the loop adds nothing and the saldo is zero.
			int posDaConta = -1;
			contaAtual = ((ColecaoContaRazao) getObjetoNegocio()).itens().get(row);
			for (int i = 0; i < listaOrdenadaPorData.size(); i++) {	
				if(listaOrdenadaPorData.get(i) == contaAtual){
					posDaConta = i;
					break;
				}
			}
			// Later requests for the same entry return the stored Valor without summing again.
			Valor v = hashSaldo.get(contaAtual);
			if(v != null) {
				return v;
			} else {
			
			Conta conta;
			// For example, sorted values 10, 5 and 3 with the row at position 1 give 10 + 5 = 15;
			// entries whose key starts with none of the five prefixes are not added.
			for (int i = 0; i <= posDaConta;  i++ ) {
			conta = (Conta) listaOrdenadaPorData.get(i);	
			codMaisClassificacao.setConteudo(conta.getCodTipoContaSelecao().getConteudoAtual(0) + "-"
					+ conta.getCodTipoContaSelecao().getConteudoAtual(5));
			if (codMaisClassificacao.asString().startsWith(Conta.COD_TIPO_CONTA_100000.substring(0, 1))) {
				total = total.operacao('+', conta.getValor()); 
			} else if (codMaisClassificacao.asString().startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))) {
				// These three branches add a new Valor rebuilt from the value's text instead of
				// the Valor object itself; every branch adds, and none subtracts.
				Valor valor = new Valor();
				valor.setConteudo(conta.getValor().asString());
				total = total.operacao('+', valor); 
			} else if (codMaisClassificacao.asString().startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))) {
				Valor valor = new Valor();
				valor.setConteudo(conta.getValor().asString());
				total = total.operacao('+', valor); 
			} else if (codMaisClassificacao.asString().startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1))) {
				Valor valor = new Valor();
				valor.setConteudo(conta.getValor().asString());
				total = total.operacao('+', valor); 
			} else if (codMaisClassificacao.asString().startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))) {
				total = total.operacao('+', conta.getValor()); 
			}
			}
			hashSaldo.put(contaAtual, total);
			return total;
		}
		}
		
		// Reached for any column outside 0 to 3.
		return null;

	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "<html><center>Data</center></html>";
		case 1:
			return "<html><center>Histórico</center></html>";
		case 2:
			return "<html><center>Valor</center></html>";
		case 3:
			return "<html><center>Saldo</center></html>";
		default:
			return "";
		}
	}

}
