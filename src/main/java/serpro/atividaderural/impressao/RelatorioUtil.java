/*
 * Post-processes a filled report: it drops every page that holds only page header and footer
 * elements, then rewrites the page numbers of the pages that remain.
 */
package serpro.atividaderural.impressao;

import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.fill.JRTemplatePrintText;
import net.sf.jasperreports.engine.type.BandTypeEnum;

public class RelatorioUtil {
	/**
	 * Private, so the class is only used through its static method.
	 */
	private RelatorioUtil() {
		super();
	}
	
	public static void removerPaginasEmBranco(JasperPrint relatorio) {
		
	    List<JRPrintPage> pages = relatorio.getPages();
	    JRPrintPage page = null;
	    JRPrintElement element = null;
	    boolean temDados = false;

	    Iterator<JRPrintPage> it = pages.iterator();
	    // Descobre quais as paginas com apenas dados do rodape e cabecalho
	    while (it.hasNext()) {
	    	page = it.next();
	    	Iterator<JRPrintElement> itElement = page.getElements().iterator();
	    	while (itElement.hasNext()) {
	    		element = itElement.next();
	    		if (
	    			element.getOrigin().getBandTypeValue() != BandTypeEnum.PAGE_HEADER &&
	    			element.getOrigin().getBandTypeValue() != BandTypeEnum.PAGE_FOOTER
	    		) {
	    			temDados = true;
	    			break;
	    		}
	    	}
	    	// A page with no elements at all also leaves temDados false and is removed; otherwise
	    	// the flag is reset before the next page.
	    	if (!temDados) {
	    		it.remove();
	    	} else {
	    		temDados = false;
	    	}
	    }
		
		
	    // Ajeita o numero na pagina
	    JRTemplatePrintText texto = null;
	    int indicePagina = 1;
	    Iterator<JRPrintPage> it1 = pages.iterator();

	    while (it1.hasNext()) {
		page = it1.next();
		// The last element of each page must be the page-number text; for three pages with a blank
		// middle one, the two that remain are numbered "1" and "2".
		texto = (JRTemplatePrintText)page.getElements().get(page.getElements().size() - 1);
		texto.setText(String.valueOf(indicePagina++));
	    }
	}

}
