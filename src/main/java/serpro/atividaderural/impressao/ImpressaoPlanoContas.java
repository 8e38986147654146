/*
 * Builds and outputs the chart-of-accounts report for a declarant. The constructor does all the
 * work in a fixed order. It opens the compiled report from the system class loader and groups the
 * plan's items under five root headings in preencheLista. It then wraps that list in an
 * ImpressaoPlanoContaRenPF, which serves as the report's data source, and calls montarRelatorio.
 * montarRelatorio fills the report with header parameters and, depending on the operation code,
 * shows it in a viewer, exports it to a PDF opened in the browser, or sends it to the printer.
 */
package serpro.atividaderural.impressao;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.formatosexternos.PPGDJasperViewer;
import serpro.ppgd.formatosexternos.RelatorioMultiploXML;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;

public class ImpressaoPlanoContas{

	/**
	 * Holds the five tituloPlanoConta groups in root order 1 to 5; it must be filled before pcrPF
	 * is built from it.
	 */
	private ArrayList listRendPF;
	
	public String titulo;
	
	public RelatorioMultiploXML relatorio;
	
	private HashMap parametros = new HashMap();
	
	private String cpfcnpj;
	
	private String nome;
	
	/**
	 * Opened in the constructor and closed by the try block in montarRelatorio, so each instance
	 * fills the report from it once.
	 */
	private InputStream rel1;
	
	/**
	 * Not opened as a stream here; it is handed to the report unchanged as the "pathRendPF"
	 * parameter.
	 */
	private String rel2;
	
	private ImpressaoPlanoContaRenPF pcrPF;
	
	private ColecaoPlanoContas plano;
	
	private String pais;
	
	public ImpressaoPlanoContas(String aTitulo, String aRelatorioJasper, String  bRelatorioJasper,
			                    ColecaoPlanoContas plano, String cpfCnpj , String nome, String pais, int tipoOperacao){
		
		this.nome = nome;
		this.plano = plano;
		this.pais = pais;
		
		// Looked up with the system class loader, so the name must be a classpath resource path.
		this.rel1 = ClassLoader.getSystemClassLoader().getResourceAsStream(aRelatorioJasper);
		
		this.rel2 = bRelatorioJasper;
		
		this.cpfcnpj = cpfCnpj;
		
		this.titulo = aTitulo;
		
		this.listRendPF = new ArrayList();
		
		// Must run before pcrPF is created, because that data source is built over listRendPF.
		this.preencheLista();
		
		this.pcrPF = new ImpressaoPlanoContaRenPF(listRendPF);
		
		this.montarRelatorio(tipoOperacao);
	}
	
	/**
	 * Fills listRendPF with one tituloPlanoConta per root account code "1" to "5", each holding
	 * one ItemPlanoConta per plan item under that root; a root with no items still gets its
	 * heading with an empty list. Each item label is the formatted code, then " - ", then the
	 * formatted second subtitle.
	 */
	private void preencheLista(){
		
		ArrayList itens = null;
		tituloPlanoConta t1 = null;
		tituloPlanoConta t2 = null;
		tituloPlanoConta t3 = null;
		tituloPlanoConta t4 = null;
		tituloPlanoConta t5 = null;
	
		
		// A fresh list is created before each root so the five headings never share an item list.
		itens = new ArrayList();
		
		Iterator iteItens = plano.obterItensComMesmoTipoDeContaRaiz("1").iterator();
		
		while(iteItens.hasNext()){
			
			ItemPlanoContas tipoConta = (ItemPlanoContas) iteItens.next();
			String codigo = tipoConta.getCodigo().getConteudoFormatado();
			String desc = tipoConta.getSubTitulo2().getConteudoFormatado();
			
			ItemPlanoConta rec = new ItemPlanoConta(codigo + " - " + desc);
			
			itens.add(rec);		
		}
		
		t1 = new tituloPlanoConta("1.00.000 - Receita da Atividade Rural", itens);
		
		itens = new ArrayList();
		
		iteItens = plano.obterItensComMesmoTipoDeContaRaiz("2").iterator();
		
		while(iteItens.hasNext()){
			
			ItemPlanoContas tipoConta = (ItemPlanoContas) iteItens.next();
			String codigo = tipoConta.getCodigo().getConteudoFormatado();
			String desc = tipoConta.getSubTitulo2().getConteudoFormatado();
			
			ItemPlanoConta rec = new ItemPlanoConta(codigo + " - " + desc);
			
			itens.add(rec);		
		}
		
		t2 = new tituloPlanoConta("2.00.000 - Despesas de Custeio e Investimentos", itens);
		
		itens = new ArrayList();
		
		iteItens = plano.obterItensComMesmoTipoDeContaRaiz("3").iterator();
		
		while(iteItens.hasNext()){
			
			ItemPlanoContas tipoConta = (ItemPlanoContas) iteItens.next();
			String codigo = tipoConta.getCodigo().getConteudoFormatado();
			String desc = tipoConta.getSubTitulo2().getConteudoFormatado();
			
			ItemPlanoConta rec = new ItemPlanoConta(codigo + " - " + desc);
			
			itens.add(rec);		
		}
	
		t3 = new tituloPlanoConta("3.00.000 - Despesas não Dedutíveis", itens);
		
    itens = new ArrayList();
		
		iteItens = plano.obterItensComMesmoTipoDeContaRaiz("4").iterator();
		
		while(iteItens.hasNext()){
			
			ItemPlanoContas tipoConta = (ItemPlanoContas) iteItens.next();
			String codigo = tipoConta.getCodigo().getConteudoFormatado();
			String desc = tipoConta.getSubTitulo2().getConteudoFormatado();
			
			ItemPlanoConta rec = new ItemPlanoConta(codigo + " - " + desc);
			
			itens.add(rec);		
		}
	
		t4 = new tituloPlanoConta("4.00.000 - Adiantamentos de Recursos Financeiros - Produtos Entregues no Ano", itens);
		
    itens = new ArrayList();
		
		iteItens = plano.obterItensComMesmoTipoDeContaRaiz("5").iterator();
		
		while(iteItens.hasNext()){
			
			ItemPlanoContas tipoConta = (ItemPlanoContas) iteItens.next();
			String codigo = tipoConta.getCodigo().getConteudoFormatado();
			String desc = tipoConta.getSubTitulo2().getConteudoFormatado();
			
			ItemPlanoConta rec = new ItemPlanoConta(codigo + " - " + desc);
			
			itens.add(rec);		
		}
	
		t5 = new tituloPlanoConta("5.00.000 - Adiantamentos Recebidos por Conta de Vendas para Entrega Futura", itens);
		
		// Insertion order fixes the order in which the headings appear in the printed report.
		listRendPF.add(t1);
		
		listRendPF.add(t2);
		
		listRendPF.add(t3);
		
		listRendPF.add(t4);
		listRendPF.add(t5);
		
		
	}

	/**
	 * Fills the report once from rel1 with pcrPF as the data source, then dispatches on
	 * tipoOperacao; a code matching none of the three constants fills the report but produces no
	 * output.
	 */
	public void montarRelatorio(int tipoOperacao) {

		try (InputStream streamRel = rel1) {

			Map<String,Object> parametros = new HashMap<String,Object>();
			parametros.put("pais", pais);
			parametros.put("pathRendPF", this.rel2);
			parametros.put("cpf", this.cpfcnpj);
			parametros.put("nome", this.nome);
			parametros.put("exercicio", ConstantesGlobais.EXERCICIO);

			// The fill uses the local parametros map built just above, not the field of the same
			// name.
			JasperPrint impressao = JasperFillManager.fillReport(streamRel, parametros, pcrPF);
			if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_VISUALIZAR.intValue()) {
				PPGDJasperViewer viewer = new PPGDJasperViewer(impressao, false, new Locale("pt","BR"));
				// The title is fixed here, and the icon set next is copied from the first open
				// frame; with no frame open that lookup throws and the catch at the end handles
				// it.
				viewer.setTitle("Plano de Contas");
				
			    // Retirando icone generico default da tela do visualizador
				viewer.setIconImage(Frame.getFrames()[0].getIconImage());				
				viewer.setVisible(true);
				
				// Para tela ficar em primeiro plano
			  viewer.addWindowFocusListener(new WindowFocusListener() {
			    // Lets the listener pull the viewer back to the front only on its first focus
			    // loss; later losses are left alone.
			    private boolean firstLost = true;
			    public void windowLostFocus(WindowEvent e) {
			      if(firstLost) {
			      	e.getWindow().toFront();
			   	    firstLost = false;
			      }
			    }
			    
			    public void windowGainedFocus(WindowEvent e) {}
			  });
				
			} else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_GERAR_PDF.intValue()){
				// The PDF file name combines the declarant's CPF/CNPJ, the fixed label
				// "plano-contas" and the current time in milliseconds, so successive exports get
				// distinct names.
				byte[] bytes = JasperExportManager.exportReportToPdf(impressao);
				AtividadeRuralUtil.exibirArquivoNavegador(
							                                               bytes, 
							                                               AtividadeRuralUtil.obterNomeArquivoPDF(
							                                            		                                     this.cpfcnpj, 
							                                            		                                     "plano-contas", 
							                                            		                                     String.valueOf(System.currentTimeMillis())
							                                            		                                     ));
			} else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_IMPRIMIR.intValue()){
				// The false flag prints straight away without showing a print dialog.
				JasperPrintManager.printReport(impressao, false);
			}
			
		} catch(Exception e){
		 // Any exception from loading, filling, display, export or printing is printed and passed
		 // to the systemic error handler, and the constructor then returns normally.
		 e.printStackTrace();	
		 FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}
	}

}
