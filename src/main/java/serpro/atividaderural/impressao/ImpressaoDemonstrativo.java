/*
 * Wraps a RelatorioXML for a demonstrativo report and offers view, print and PDF output. The
 * constructor stores its arguments, derives the PDF name, and builds the RelatorioXML with the
 * exercicio, cpf and nome parameters. visualizar and imprimir delegate to that object. gerarPDF
 * instead fills the Jasper template itself, reusing the RelatorioXML's XML and parameters, and
 * hands the PDF bytes to AtividadeRuralUtil.exibirArquivoNavegador.
 */
package serpro.atividaderural.impressao;

import java.io.InputStream;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.formatosexternos.RelatorioXML;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;

public class ImpressaoDemonstrativo {

    public String titulo;
    public String relatorioJasper;
    public String xml;
    public String raiz;
    public RelatorioXML relatorio;
    public String xmlDados;
    public String cpf, nome, nomePdf;
    
    public ImpressaoDemonstrativo(String aTitulo, String aRelatorioJasper, String aXml, String aRaiz, String aCpf, String aNome) {
        titulo = aTitulo;
        relatorioJasper = aRelatorioJasper;
        xmlDados = aXml;
        raiz = aRaiz;
        cpf = aCpf;
        nome = aNome;
        // The name is computed once, with null as the third argument, so every PDF from this
        // instance gets the same name.
        nomePdf = AtividadeRuralUtil.obterNomeArquivoPDF(aCpf, "demonstrativo", null);
        montarRelatorio();
    }

    public void imprimirDemonstrativoApuracao(ObjetoNegocio pDec) {

    }

    public void visualizar() {
        relatorio.visualizar();
    }

    public void imprimir() {
        relatorio.imprimir();
    }

    public void gerarPDF() {
        try {
            JasperPrint print;
            // When the XML is null or empty, the code falls back to JREmptyDataSource, which
            // supplies a single empty record, so the template fills from parameters alone.
            if (relatorio.getXml() != null && !relatorio.getXml().equals("")) {
                // raiz serves as the select expression that picks records out of the XML. It is
                // read through getRaiz at call time, so setRaiz changes later PDFs but not the
                // RelatorioXML built in the constructor.
                JRXmlDataSource xmlDataSource = new JRXmlDataSource(relatorio.getXml(), this.getRaiz());

                try (InputStream streamRel = Thread.currentThread().getContextClassLoader().getResourceAsStream(this.getRelatorioJasper())) {
                    print = JasperFillManager.fillReport(streamRel,
                            relatorio.getAllParametro(),
                            xmlDataSource);
                }
            } else {
                JREmptyDataSource xmlDataSource = new JREmptyDataSource();

                try (InputStream streamRel = Thread.currentThread().getContextClassLoader().getResourceAsStream(this.getRelatorioJasper())) {
                    print = JasperFillManager.fillReport(streamRel,
                            relatorio.getAllParametro(),
                            xmlDataSource);
                }
            }
            
            byte[] bytes = JasperExportManager.exportReportToPdf(print);
            AtividadeRuralUtil.exibirArquivoNavegador(bytes, this.nomePdf);
            
        } catch (Exception exx) {
            exx.printStackTrace();
            FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(exx);
        }
    }

    private void montarRelatorio() {
        relatorio = new RelatorioXML(titulo, relatorioJasper, xmlDados, raiz);
        relatorio.addParametro("exercicio", ConstantesGlobais.EXERCICIO);
        relatorio.addParametro("cpf", this.cpf);
        relatorio.addParametro("nome", this.nome);
    }

    public String getRaiz() {
        return raiz;
    }

    public void setRaiz(String raiz) {
        this.raiz = raiz;
    }

    public String getRelatorioJasper() {
        return relatorioJasper;
    }

    public void setRelatorioJasper(String relatorioJasper) {
        this.relatorioJasper = relatorioJasper;
    }
}
