/*
 * Feeds JasperReports from a list of tituloPlanoConta objects. next walks the list with an
 * iterator, and getFieldValue answers "titulo" with the current title and "itens" with a new bean
 * data source over its items. Any other field name yields null.
 */
package serpro.atividaderural.impressao;

import java.util.ArrayList;
import java.util.Iterator;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ImpressaoPlanoContaRenPF implements JRDataSource //required by JasperReports
{
    private Iterator itrListRendPF;
    private Object valorAtual;
    private boolean irParaProximo;
    private ArrayList arrayRPF;
   
    public ImpressaoPlanoContaRenPF( ArrayList aL )
    {
        arrayRPF = aL;
        itrListRendPF = aL.iterator();
        irParaProximo = true;
    }
   
    public boolean next() throws JRException
    {
        // Once the iterator is exhausted, valorAtual becomes null and next returns false, which
        // ends the report's detail rows.
        valorAtual = itrListRendPF.hasNext() ? itrListRendPF.next() : null;
        irParaProximo = ( valorAtual != null );
        return irParaProximo;
    }
   
    public Object getFieldValue(JRField campo) throws JRException
    {
        Object valor = null;
        tituloPlanoConta titulo = ( tituloPlanoConta )valorAtual;
       
        if( "itens".equals( campo.getName() ) )
        {
            // A new data source is created on every request, so each one starts at the first item.
            valor = new JRBeanCollectionDataSource( titulo.getItens() );
        }
        else if( "titulo".equals( campo.getName() ) )
        {
            valor = titulo.getTitulo();
        }

        return valor;
    }
}
