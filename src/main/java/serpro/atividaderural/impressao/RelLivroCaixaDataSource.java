/*
 * Feeds a list of LivroCaixa months to a report one record at a time: next advances the iterator,
 * and getFieldValue maps each report field name to the matching getter of the current month.
 */
package serpro.atividaderural.impressao;

import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RelLivroCaixaDataSource implements JRDataSource {

	private Iterator itrRegistros;

	/**
	 * Current record; null once the list is exhausted.
	 */
	private Object valorAtual;

	private boolean irParaProximo = true;

	public RelLivroCaixaDataSource(List lista) {
		itrRegistros = lista.iterator();
	}

	public boolean next() throws JRException {
		// A null element ends the iteration as if the list were finished, so elements after it are
		// never reached.
		valorAtual = itrRegistros.hasNext() ? itrRegistros.next() : null;
		irParaProximo = (valorAtual != null);
		return irParaProximo;
	}
	
	/**
	 * Preenche todos os elementos do objeto registro para a subregião registro
	 */
	public Object getFieldValue(JRField campo) throws JRException {

		Object valor = null;
		
		// Every record is cast to LivroCaixa, so the list may hold only that type; a field name
		// not matched below yields null.
		LivroCaixa livroCaixa = (LivroCaixa) valorAtual;

		if ("ano".equals(campo.getName())) {
			valor = livroCaixa.getAno();
		} else if ("lancamentos".equals(campo.getName())) {			
			// A new nested data source is built on each request, so a subreport reading
			// "lancamentos" always starts from the first entry.
			valor = new JRBeanCollectionDataSource(livroCaixa.getLancamentos());
		} else if ("mes".equals(campo.getName())) {
			valor = livroCaixa.getMes();
		} else if ("adiantamentosRecebidos".equals(campo.getName())) {
			valor = livroCaixa.getAdiantamentosRecebidos();
		} else if ("adiantamentosRecursos".equals(campo.getName())) {
			valor = livroCaixa.getAdiantamentosRecursos();
		} else if ("despesasDedutiveis".equals(campo.getName())) {
			valor = livroCaixa.getDespesasDedutiveis();
		} else if ("despesasNaoDedutiveis".equals(campo.getName())) {
			valor = livroCaixa.getDespesasNaoDedutiveis();
		} else if ("receitaAR".equals(campo.getName())) {
			valor = livroCaixa.getReceitaAR();
		} else if ("despesaAR".equals(campo.getName())) {
			valor = livroCaixa.getDespesaAR();
		} else if ("saldoAcumuladoAteMesAnterior".equals(campo.getName())) {
			valor = livroCaixa.getSaldoAcumuladoAteMesAnterior();
		}
		
		return valor;
	}

}
