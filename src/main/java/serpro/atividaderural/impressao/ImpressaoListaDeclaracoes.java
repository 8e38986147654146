/*
 * Turns a collection of declaration identifiers into a list report that can be viewed, printed or
 * exported to PDF. The constructor fixes the template and PDF names and converts the collection
 * into one row map per declaration, stored in parametros. Each output method calls
 * preparaJasperPrint, which refills the template from parametros on every call. Each call
 * therefore gets a fresh JasperPrint, and a template set through setRelatorioJasper applies to
 * later calls.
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

import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.formatosexternos.PPGDJasperViewer;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;

public class ImpressaoListaDeclaracoes {

    public String relatorioJasper;
    public String nomePdf;
    public ArrayList parametros;

    public ImpressaoListaDeclaracoes(ColecaoIdDeclaracaoAtividadeRural colIds) {
        relatorioJasper = "relDeclaracoes.jasper";
        // Null is passed for both the cpf and the third argument. The name is computed once and
        // reused as the print name and the PDF file name.
        nomePdf = AtividadeRuralUtil.obterNomeArquivoPDF(null, "lista-demonstrativos", null);
        montarRelatorio(colIds);
    }

    private JasperPrint preparaJasperPrint() throws JRException, IOException {
        try (InputStream streamRel = Thread.currentThread().getContextClassLoader().getResourceAsStream(relatorioJasper)) {
            Map<String, Object> params = new HashMap<>();
            params.put("exercicio", ConstantesGlobais.EXERCICIO);
            // Each map in parametros becomes one report row; an empty collection yields a report
            // with no rows.
            JasperPrint print = JasperFillManager.fillReport(streamRel, params, new JRMapArrayDataSource(parametros.toArray()));
            print.setName(nomePdf);
            return print;
        }
    }

    public void visualizar() {
        try {
            JasperPrint print = preparaJasperPrint();
            PPGDJasperViewer viewer = new PPGDJasperViewer(print, false, new Locale("pt", "BR"));
            viewer.setTitle("Demonstrativo");
            // The window icon is taken from the first frame returned by Frame.getFrames.
            viewer.setIconImage(Frame.getFrames()[0].getIconImage());
            // The viewer is brought back to the front on its first focus loss only; once firstLost
            // is false, later losses are ignored.
            viewer.addWindowFocusListener(new WindowFocusListener() {

                private boolean firstLost = true;

                @Override
                public void windowLostFocus(WindowEvent e) {
                    if (firstLost) {
                        e.getWindow().toFront();
                        firstLost = false;
                    }
                }

                @Override
                public void windowGainedFocus(WindowEvent e) {
                }
            });
            viewer.setVisible(true);
        } catch (JRException | IOException e) {
            e.printStackTrace();
            FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
        }

    }

    public void imprimir() {
        try {
            JasperPrint impressao = preparaJasperPrint();

            // Blank pages are removed only before printing; the viewer and the PDF get the report
            // exactly as filled.
            RelatorioUtil.removerPaginasEmBranco(impressao);
            JasperPrintManager.printReport(impressao, false);
        } catch (JRException | IOException e) {
            e.printStackTrace();
            FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
        }
    }

    public void gerarPDF() {
        try {
            JasperPrint print = preparaJasperPrint();
            byte[] bytes = JasperExportManager.exportReportToPdf(print);
            AtividadeRuralUtil.exibirArquivoNavegador(bytes, nomePdf);
        } catch (Exception ex) {
            ex.printStackTrace();
            FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(ex);
        }
    }

    @SuppressWarnings("unchecked")
    private void montarRelatorio(ColecaoIdDeclaracaoAtividadeRural colIds) {

        ArrayList params = new ArrayList();

        List<IdDeclaracaoAtividadeRural> idsDecs = colIds.itens();

        for (IdDeclaracaoAtividadeRural id : idsDecs) {
                       
            // The row keys cpf, nome and tipodeclaracao must match the template's field names.
            // Rows keep the order returned by colIds.itens().
            HashMap<String, String> map = new HashMap<>();

            map.put("cpf", id.getCpf().getConteudoFormatado());
            map.put("nome", id.getNome().getConteudoFormatado());
            // tipodeclaracao holds the asString form of the livro caixa usage value, not a
            // formatted value like cpf and nome.
            map.put("tipodeclaracao", id.getUtilizacaoLivroCaixa().asString());

            params.add(map);
        }

        // The list is assigned only after the loop completes, replacing any earlier list as a
        // whole.
        this.parametros = params;
    }

    public String getRelatorioJasper() {
        return relatorioJasper;
    }

    public void setRelatorioJasper(String relatorioJasper) {
        this.relatorioJasper = relatorioJasper;
    }
}
