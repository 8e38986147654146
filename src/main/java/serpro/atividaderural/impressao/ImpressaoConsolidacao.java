/*
 * Builds and outputs a consolidation report for a rural activity declaration, all from the
 * constructor. The constructor stores the title, template path, cpf, nome and pais, then
 * montarRelatorio flattens the declaration's monthly consolidation and its totals into one map of
 * formatted strings. exibirRelatorio fills the Jasper template from the classpath with that row
 * and the parameters, then, depending on tipoOperacao, opens a viewer, exports a PDF or prints.
 * Fill, export and print errors are logged and handed to the systemic error handler instead of
 * reaching the caller.
 */
package serpro.atividaderural.impressao;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRMapArrayDataSource;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.consolidacao.MesConsolidacao;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.formatosexternos.PPGDJasperViewer;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;

public class ImpressaoConsolidacao {

    public String titulo;
    public String relatorioJasper;
    public String xml;
    public String raiz;
    public String xmlDados;
    private String pais = "";
    private String cpf = "";
    private String nome = "";

    public ImpressaoConsolidacao(String aTitulo, String aRelatorioJasper, String aXml, String aRaiz, int tipoOperacao, String pais, String cpf, String nome, DeclaracaoAtividadeRural dec) {
        titulo = aTitulo;
        xmlDados = aXml;
        raiz = aRaiz;
        this.relatorioJasper = aRelatorioJasper;
        this.pais = pais;
        this.cpf = cpf;
        this.nome = nome;
        montarRelatorio(tipoOperacao, dec); // Exibe o relatório(view, imprimir ou gerar PDF)
    }

    public void imprimirDemonstrativoApuracao(ObjetoNegocio pDec) {

    }

    private void montarRelatorio(int tipoOperacao, DeclaracaoAtividadeRural dec) {

        // The template reads these parameters: exercicio and exercicioAnt come from global
        // constants, and cpf, nome and pais come from the constructor arguments.
        Map parametros = new HashMap();
        parametros.put("exercicio", ConstantesGlobais.EXERCICIO);
        parametros.put("exercicioAnt", ConstantesGlobais.EXERCICIO_ANTERIOR);
        parametros.put("cpf", this.cpf);
        parametros.put("nome", this.nome);
        parametros.put("pais", this.pais);

        List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
        // Months are matched to abbreviations by position: the first month from getMeses is keyed
        // "jan" and the third "mar". getMeses must therefore yield at most twelve months, in
        // calendar order.
        String[] mesesAbreviados = new String[]{"jan", "fev", "mar", "abr", "mai", "jun", "jul", "ago", "set", "out", "nov", "dez"};
        int counter = 0;
        // One map collects every month and every total, so the report gets exactly one data row.
        // With twelve months that row holds 60 monthly fields plus 5 totals.
        Map<String, String> registro = new HashMap<String, String>();

        for (MesConsolidacao mes : dec.getConsolidacao().getMeses()) {

            // Each key is the abbreviation plus a field name, so the third month's receipts become
            // "marReceitas". These keys must match the template's field names.
            registro.put(mesesAbreviados[counter] + "Receitas", mes.getReceitas().formatado());
            registro.put(mesesAbreviados[counter] + "Despesas", mes.getDespesas().formatado());
            registro.put(mesesAbreviados[counter] + "ProdEntregueAdiantamento", mes.getProdEntregueAdiantamento().formatado());
            registro.put(mesesAbreviados[counter] + "AdiantamentoRecebidoEntregaFutura", mes.getAdiantamentoRecebidoEntregaFutura().formatado());
            registro.put(mesesAbreviados[counter] + "DespesasNaoDedutiveis", mes.getDespesasNaoDedutiveis().formatado());

            counter++;
        }

        registro.put("totalReceitas", dec.getConsolidacao().getTotalReceitas().formatado());
        registro.put("totalDespesas", dec.getConsolidacao().getTotalDespesas().formatado());
        registro.put("totalDespesasNaoDedutiveis", dec.getConsolidacao().getTotalDespesasNaoDedutiveis().formatado());
        // Here the key names and the getters differ: the delivered-product total comes from
        // getTotalProdutoEntregue, and the advance total comes from getTotalAdiantamento.
        registro.put("totalProdEntregueAdiantamento", dec.getConsolidacao().getTotalProdutoEntregue().formatado());
        registro.put("totalAdiantamentoRecebidoEntregaFutura", dec.getConsolidacao().getTotalAdiantamento().formatado());

        fields.add(registro);

        exibirRelatorio(parametros, fields, tipoOperacao);
    }

    private void exibirRelatorio(Map parametros, List<Map<String, String>> fields, int tipoOperacao) {
        // The template is loaded by the path in relatorioJasper through the context class loader.
        // Try-with-resources closes the stream once filling ends.
        try (InputStream streamRel = Thread.currentThread().getContextClassLoader().getResourceAsStream(this.relatorioJasper)) {
            JasperPrint print = JasperFillManager.fillReport(streamRel,
                    parametros, new JRMapArrayDataSource(fields.toArray()));
            print.setName(titulo);
            // The operation codes are Integer constants compared by intValue. A code matching none
            // of the three fills the report and then does nothing with it.
            if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_VISUALIZAR.intValue()) {
                PPGDJasperViewer viewer = new PPGDJasperViewer(print, false, new Locale("pt", "BR"));
                viewer.setTitle(titulo);
                // The viewer's icon is copied from the first frame returned by Frame.getFrames.
                viewer.setIconImage(Frame.getFrames()[0].getIconImage());
                // The viewer is pulled back to the front only the first time it loses focus;
                // firstLost is then cleared, so every later loss is ignored.
                viewer.addWindowFocusListener(new WindowFocusListener() {

                    private boolean firstLost = true;

                    public void windowLostFocus(WindowEvent e) {
                        if (firstLost) {
                            e.getWindow().toFront();
                            firstLost = false;
                        }
                    }

                    public void windowGainedFocus(WindowEvent e) {
                    }
                });
                viewer.setVisible(true);
            } else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_GERAR_PDF.intValue()) {
                byte[] bytes = JasperExportManager.exportReportToPdf(print);
                // The file name is built from the cpf, the "consolidacao" label and the current
                // time in milliseconds as a string of digits.
                AtividadeRuralUtil.exibirArquivoNavegador(bytes, AtividadeRuralUtil.obterNomeArquivoPDF(this.cpf, "consolidacao", String.valueOf(System.currentTimeMillis())));
            } else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_IMPRIMIR.intValue()) {
                // Passing false prints without showing a print dialog.
                JasperPrintManager.printReport(print, false);
            }
        } catch (JRException | IOException ex) {
            ex.printStackTrace();
            FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(ex);
        }
    }
}
