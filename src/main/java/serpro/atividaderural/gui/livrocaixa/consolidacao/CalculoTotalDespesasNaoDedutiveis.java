/*
 * Maintains a consolidation's non-deductible expense total. aplicaObservador makes this observer
 * watch each month's getDespesasNaoDedutiveis value, and every notification rebuilds the sum of
 * all months into getTotalDespesasNaoDedutiveis. The consolidation is kept only through a
 * WeakReference, so this observer does not hold it in memory.
 */
package serpro.atividaderural.gui.livrocaixa.consolidacao;

import java.lang.ref.WeakReference;

import serpro.atividaderural.entidades.livrocaixa.consolidacao.Consolidacao;
import serpro.atividaderural.entidades.livrocaixa.consolidacao.MesConsolidacao;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

public class CalculoTotalDespesasNaoDedutiveis extends Observador {

    private WeakReference refConsolidacao;

    public CalculoTotalDespesasNaoDedutiveis(Consolidacao consolidacao) {
        refConsolidacao = new WeakReference(consolidacao);
    }

    /**
     * Sums every month afresh rather than applying the changed value, so the stored total always
     * matches the months; for example, 10,00 plus 5,50 gives 15,50.
     */
    public void notifica(Object origem, String propriedade, Object valorAnterior, Object valorNovo) {
        Consolidacao consolidacao = (Consolidacao) refConsolidacao.get();
        MesConsolidacao[] meses = consolidacao.getMeses();
        Valor total = new Valor();
        for (int i = 0; i < meses.length; i++) {
            MesConsolidacao mes = meses[i];
            total.append('+', mes.getDespesasNaoDedutiveis());
        }
        consolidacao.getTotalDespesasNaoDedutiveis().setConteudo(total);
    }

    /**
     * Subscribes to each month of the given consolidation, whereas the totals go to the one held
     * since construction.
     */
    public void aplicaObservador(Consolidacao consolidacao) {
        MesConsolidacao[] meses = consolidacao.getMeses();
        for (int i = 0; i < meses.length; i++) {
            MesConsolidacao mes = meses[i];
            mes.getDespesasNaoDedutiveis().addObservador(this);
        }

    }
}
