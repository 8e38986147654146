/*
 * Writes one .DBK backup file per selected CPF, holding every stored declaration of that CPF. The
 * flow matches the IRPF export: check write permission, ask before overwriting, fill, add the CRC,
 * then save. Type "07" records are kept only for country "105", and type "05" lines are stamped
 * with their declaration's country code. The final sort orders all lines, header included, with
 * extra tie-breaks on each line's last three characters.
 */
package serpro.atividaderural.txt;

import java.io.File;
import java.util.ArrayList;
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
import serpro.ppgd.formatosexternos.txt.DocumentoTXT;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.repositorio.RepositorioException;

public class GravarCopiaSeguranca {

    /**
     * Shows the success message once, only if some CPF was written; skipped or failed CPFs are not
     * counted.
     */
    public void gravar(File diretorioGravacao, ColecaoIdDeclaracaoAtividadeRural listIds) {
        boolean gravouAlguma = false;

        IdDeclaracaoAtividadeRural idDec;
        Iterator itIds = listIds.recuperarLista().iterator();
        while (itIds.hasNext()) {
            idDec = (IdDeclaracaoAtividadeRural) itIds.next();
            if (gravaDeclaracao(diretorioGravacao, idDec)) {
                gravouAlguma = true;
            }
        }
        if (gravouAlguma) {
            JOptionPane.showMessageDialog(ControladorGui.getJanelaPrincipal(), MensagemUtil
                    .getMensagem("300035"), "Atenção", JOptionPane.PLAIN_MESSAGE);
        }
    }

    public boolean gravaDeclaracao(File diretorioGravacao, IdDeclaracaoAtividadeRural idDec) {
        try {

            // Hook the converter consults for each record. It returns false only for a type "07"
            // record built from a DeclaracaoAtividadeRural whose country is not "105"; every other
            // record returns true.
            ConversorObjetoParaRegistros conversorObjetoParaRegistros = new ConversorObjetoParaRegistros() {
                protected boolean antesDeSetarRegistro(ObjetoNegocio pObj, RegistroTxt pReg,
                        DocumentoTXT pDoc) throws GeracaoTxtException {

                    if (!pReg.getTipo().equals("07")) return true;
                    if (pReg.getTipo().equals("07") && !(pObj instanceof DeclaracaoAtividadeRural))
                        return true;
                    if (((DeclaracaoAtividadeRural) pObj).getIdentificadorDeclaracao().getPais()
                            .getConteudoAtual(0).equals("105")) {
                        return true;
                    }
                    return false;
                }
            };

            String pathArquivo = DocumentoTxtAtividadeRural.montaPathArquivoCopiaSeguranca(
                    diretorioGravacao, idDec.getCpf().naoFormatado());
            File arq = new File(pathArquivo);

            // This check runs before the overwrite prompt, so an unwritable directory goes
            // straight to the error dialog without asking the user anything.
            if (!diretorioGravacao.canWrite()) throw new Exception("NoPermission");

            // Any answer other than Yes leaves the existing file untouched and counts as not
            // written.
            if (arq.exists()) {
                if (JOptionPane.showConfirmDialog(ControladorGui.getJanelaPrincipal(), MensagemUtil
                        .getMensagem("300040", 
                        		new String[]{ idDec.getCpf().getConteudoFormatado()}), "Confirmação",
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    return false;
                }
            }

            DocumentoTxtAtividadeRural documentoTXT = new DocumentoTxtAtividadeRural(
                    DocumentoTxtAtividadeRural.ARQ_COPIA_SEG, pathArquivo);

            

            // Order matters: the CRC is computed over the merged, sorted lines and replaces the
            // placeholder, and only after that is the file saved.
            preencheDocumentoTXT(idDec, conversorObjetoParaRegistros, documentoTXT);
            documentoTXT.gravaCRC();
            documentoTXT.salvar();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
                    MensagemUtil.getMensagem("erro_gravar"), "Gravar Cópia de Segurança",
                    JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    
    private void preencheDocumentoTXT(IdDeclaracaoAtividadeRural idDec,
            ConversorObjetoParaRegistros conversorObjetoParaRegistros,
            DocumentoTxtAtividadeRural documentoTXT) throws RepositorioException,
            GeracaoTxtException {

            Iterator itIdDeclaracoes = AtividadeRuralFacade.getListaIdDeclaracoes()
                    .recuperarLista().iterator();
            Vector linhas = new Vector();
            IdDeclaracaoAtividadeRural idDeclaracaoAtividadeRural;
            DocumentoTxtAtividadeRural docAtual;
            String crc = "99          ";
            // Every stored declaration is visited; only those whose CPF matches idDec are
            // converted, each into a fresh document.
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
                    conversorObjetoParaRegistros.preencheDocumentoTXT(dec, docAtual);
                }
                List novasLinhasNaoProcessadas = docAtual.arquivo();
                List novaslinhas = new ArrayList();

                // Lines are filtered per declaration. In type "05" lines the last three characters
                // are overwritten, so a line ending "XXX" for country "105" ends in "105". Type
                // "07" lines are kept only for country "105", matching the converter hook. All
                // other lines are kept.
                if (!novasLinhasNaoProcessadas.isEmpty()) {
                    Iterator itLista = novasLinhasNaoProcessadas.iterator();
                    while (itLista.hasNext()) {
                        String linha = (String) itLista.next();
                        if (linha.startsWith(DocumentoTxtAtividadeRural.REGISTRO_PLANO_CONTAS)) {
                            // o codigo do pais substitui os tres ultimos caracteres do registro 05
                            novaslinhas.add(linha.substring(0, linha.length() - 3)
                                    + idDeclaracaoAtividadeRural.getPais().naoFormatado());
                        } else if (!linha.startsWith("07")
                                || (linha.startsWith("07") && idDeclaracaoAtividadeRural.getPais()
                                        .naoFormatado().equals("105"))) {
                            novaslinhas.add(linha);
                        }
                    }
                }
                // Later blocks drop only their first line, so the file keeps a single copy of it.
                // Each block also drops its last line, so only the placeholder closes the file.
                // For example, blocks of 6 and 5 lines give 5 + 3 + 1 = 9 lines.
                if (!linhas.isEmpty() && !novaslinhas.isEmpty()) {
                    novaslinhas.remove(0);
                }
                if (!novaslinhas.isEmpty()) {
                    novaslinhas.remove(novaslinhas.size() - 1);
                }
                linhas.addAll(novaslinhas);
            }
            // Placeholder that gravaCRC later overwrites with the hash record.
            linhas.add(crc);
            preparaDocumentoTxtFinal(documentoTXT, linhas);
    }

    /**
     * No line is held aside here, so the header's position comes from its own prefix like any
     * other line.
     */
    private void preparaDocumentoTxtFinal(DocumentoTxtAtividadeRural documentoTXT, Vector linhas) {
        documentoTXT.arquivo().clear();
        Collections.sort(linhas, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                String linha1 = (String) arg0;
                String linha2 = (String) arg1;
                // Identical lines compare equal. Otherwise the two-digit prefix is compared
                // numerically, with special rules when both lines are type 04 or both are type 05.
                int result = linha1.compareTo(linha2);
                if (result != 0) {
                    Integer cont1 = Integer.parseInt(linha1.substring(0, 2));
                    Integer cont2 = Integer.parseInt(linha2.substring(0, 2));
                    // cont1 == cont2 compares boxed Integers; for two-digit values this matches
                    // numeric equality because Integer.valueOf caches -128..127.
                    if ((cont1 == cont2) && (cont1 == 4)) {
                        // Two type 04 lines are ordered by the number in their last three
                        // characters, then by their first three characters. A non-numeric ending
                        // here throws NumberFormatException.
                        cont1 = Integer.parseInt(linha1.substring(linha1.length() - 3,
                                linha1.length()));
                        cont2 = Integer.parseInt(linha2.substring(linha2.length() - 3,
                                linha2.length()));
                        result = cont1.compareTo(cont2);
                        if (result == 0) {
                            String reg1 = linha1.substring(0, 3);
                            String reg2 = linha2.substring(0, 3);
                            result = reg1.compareTo(reg2);
                        }
                    } else if ((cont1 == cont2) && (cont1 == 5)) {
                        // Two type 05 lines are ordered by the country code stamped in their last
                        // three characters, so a line ending 063 comes before one ending 105; ties
                        // are broken by their first ten characters.
                        cont1 = Integer.parseInt(linha1.substring(linha1.length() - 3,
                                linha1.length()));
                        cont2 = Integer.parseInt(linha2.substring(linha2.length() - 3,
                                linha2.length()));
                        result = cont1.compareTo(cont2);
                        if (result == 0) {
                            String reg1 = linha1.substring(0, 10);
                            String reg2 = linha2.substring(0, 10);
                            result = reg1.compareTo(reg2);
                        }
                    } else {
                        result = cont1.compareTo(cont2);
                    }
                    // Remaining ties between different lines fall back to the numeric ending. A
                    // non-numeric ending leaves the result at 0, so the stable sort keeps the
                    // merge order.
                    if (result == 0) {
                        try {
                            cont1 = Integer.parseInt(linha1.substring(linha1.length() - 3,
                                    linha1.length()));
                            cont2 = Integer.parseInt(linha2.substring(linha2.length() - 3,
                                    linha2.length()));
                            result = cont1.compareTo(cont2);
                        } catch (NumberFormatException e) {

                        }
                    }
                }
                return result;
            }
        });
        // The "99" placeholder has the highest two-digit prefix, so it sorts last, where gravaCRC
        // expects the hash line.
        documentoTXT.arquivo().addAll(linhas);
        return;
    }

}
