/*
 * Exports selected declarations to .DEC files, one file per CPF holding every stored declaration
 * of that CPF. gravar loops over the ids; gravaDeclaracao builds the path, asks before
 * overwriting, fills the document, then calls gravaCRC and salvar in that order.
 * preencheDocumentoTXT converts each matching declaration into its own document and merges the
 * blocks. preparaDocumentoTxtFinal keeps the first line on top and sorts the rest by record type.
 */
package serpro.atividaderural.txt;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.ColecaoIdDeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.formatosexternos.txt.ConversorObjetoParaRegistros;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.repositorio.RepositorioException;

public class ExportarIRPF {

    /**
     * The success message appears once, and only if at least one CPF was written; a declined
     * overwrite or a failure already produced its own dialog.
     */
    public void gravar(File diretorioGravacao, ColecaoIdDeclaracaoAtividadeRural listIds) {
        boolean exportou = false;
        IdDeclaracaoAtividadeRural idDec;
        Iterator itIds = listIds.recuperarLista().iterator();
        while (itIds.hasNext()) {
            idDec = (IdDeclaracaoAtividadeRural) itIds.next();
            if (gravaDeclaracao(diretorioGravacao, idDec)) {
                exportou = true;
            }
        }
        if (exportou) {
            JOptionPane.showMessageDialog(ControladorGui.getJanelaPrincipal(), MensagemUtil
                    .getMensagem("300045"), "Atenção", JOptionPane.PLAIN_MESSAGE);
        }
    }

    public boolean gravaDeclaracao(File diretorioGravacao, IdDeclaracaoAtividadeRural idDec) {
        try {

            ConversorObjetoParaRegistros conversorObjetoParaRegistros = new ConversorObjetoParaRegistros();

            String pathArquivo = DocumentoTxtAtividadeRural.montaPathArquivoExportacaoIRPF(
                    diretorioGravacao, idDec.getCpf().naoFormatado());

            File arq = new File(pathArquivo);

            // Any answer other than Yes, including closing the dialog, skips this CPF and returns
            // false.
            if (arq.exists()) {
                if (JOptionPane.showConfirmDialog(ControladorGui.getJanelaPrincipal(), MensagemUtil
                        .getMensagem("300050", 
                        		new String[]{ idDec.getCpf().getConteudoFormatado()}), "Confirmação",
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return false;
                }
            }

            DocumentoTxtAtividadeRural documentoTXT = new DocumentoTxtAtividadeRural(
                    DocumentoTxtAtividadeRural.ARQ_EXPORT, pathArquivo);

            

            // gravaCRC must run after the fill because it hashes the merged lines and overwrites
            // the final placeholder. salvar comes last so the saved file contains the hash.
            preencheDocumentoTXT(idDec, conversorObjetoParaRegistros, documentoTXT);
            documentoTXT.gravaCRC();
            documentoTXT.salvar();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
                    MensagemUtil.getMensagem("erro_gravar"), "Exportar para o IRPF",
                    JOptionPane.ERROR_MESSAGE);
        }
        return false;

    }

    
    private void preencheDocumentoTXT(IdDeclaracaoAtividadeRural idDec,
            ConversorObjetoParaRegistros conversorObjetoParaRegistros,
            DocumentoTxtAtividadeRural documentoTXT) throws RepositorioException,
            GeracaoTxtException {

        // Every stored declaration is visited, but only those with the same CPF as idDec are
        // converted, each into a fresh document so blocks never mix.
        Iterator itIdDeclaracoes = AtividadeRuralFacade.getListaIdDeclaracoes()
                .recuperarLista().iterator();
        Vector linhas = new Vector();
        List novaslinhas;
        IdDeclaracaoAtividadeRural idDeclaracaoAtividadeRural;
        DocumentoTxtAtividadeRural docAtual;
        // Placeholder last line; gravaCRC later replaces it with the computed hash record.
        String crc = "99          ";

        while (itIdDeclaracoes.hasNext()) {

            docAtual = new DocumentoTxtAtividadeRural(documentoTXT.getTipoArquivo(),
                    documentoTXT.getPath());

            idDeclaracaoAtividadeRural = (IdDeclaracaoAtividadeRural) itIdDeclaracoes.next();

            if (idDeclaracaoAtividadeRural.getCpf().asString()
                    .equals(idDec.getCpf().asString())) {
                DeclaracaoAtividadeRural dec = AtividadeRuralFacade.getInstancia()
                        .recuperarDeclaracaoAtividadeRural(
                                idDeclaracaoAtividadeRural.getCpf().naoFormatado(),
                                idDeclaracaoAtividadeRural.getPais().naoFormatado());
                // Called before conversion so the converter reads the header after this update.
                dec.getHeader().atualizar();
                conversorObjetoParaRegistros.preencheDocumentoTXT(dec, docAtual);
            }
            novaslinhas = docAtual.arquivo();
            // Blocks after the first drop their two leading lines, so the file keeps a single copy
            // of them. Every block drops its last line, so only the placeholder ends the file. For
            // example, blocks of 6 and 5 lines give 5 + 2 + 1 = 8 lines.
            if (!linhas.isEmpty() && !novaslinhas.isEmpty()) {
                novaslinhas.remove(0);
                novaslinhas.remove(0);
            }
            if (!novaslinhas.isEmpty()) {
                novaslinhas.remove(novaslinhas.size() - 1);
            }
            linhas.addAll(novaslinhas);
        }
        linhas.add(crc);
        preparaDocumentoTxtFinal(documentoTXT, linhas);
    }

    private void preparaDocumentoTxtFinal(DocumentoTxtAtividadeRural documentoTXT, Vector linhas) {
        documentoTXT.arquivo().clear();
        // The first line is held aside so the sort cannot move it; the remaining lines are ordered
        // by the number in their first two characters.
        String linhaHeader = (String) linhas.get(0);
        linhas.remove(0);
        // Collections.sort is stable, so lines of the same type keep their merge order. The "99"
        // placeholder has the highest two-digit prefix and was added last, so it stays last, where
        // gravaCRC expects it. A non-numeric prefix throws NumberFormatException.
        Collections.sort(linhas, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                String linha1 = (String) arg0;
                String linha2 = (String) arg1;
                int cont1 = Integer.parseInt(linha1.substring(0, 2));
                int cont2 = Integer.parseInt(linha2.substring(0, 2));

                if (cont1 > cont2) return 1;
                else if (cont1 < cont2) return -1;
                else return 0;
            }
        });
        linhas.add(0, linhaHeader);
        documentoTXT.arquivo().addAll(linhas);
        return;
    }

}
