/*
 * Wraps this program's fixed-layout text files and adds a chained CRC over every line except the
 * last, which is reserved for the type "99" hash record. gravaCRC computes that CRC and writes it
 * into the last line, so callers must first append a placeholder last line. verificaCRC and both
 * verificaCRCCopiaSeguranca methods repeat the same computation and compare it with a stored
 * value. Static helpers build the backup and export file names, and getPlanoContas filters type
 * "05" records by CD_PAIS.
 */
package serpro.atividaderural.txt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import serpro.hash.Crc32;
import serpro.ppgd.formatosexternos.txt.DocumentoTXTDefault;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.util.PLong;

public class DocumentoTxtAtividadeRural extends DocumentoTXTDefault {

    /**
     * Keys for file types, record types and field names, passed to the DocumentoTXTDefault
     * constructor, getRegistrosTxt and RegistroTxt.fieldByName.
     */
    public static final String ARQ_COPIA_SEG_ANO_ANTERIOR = "ARQ_COPIA_SEG_ANO_ANTERIOR";
    public static final String ARQ_COPIA_SEG_ANO_ANTERIOR_REG_HEADER = "01";
    public static final String ARQ_COPIA_SEG_ANO_ANTERIOR_REG_HEADER_CPF = "NR_CPF";
    public static final String ARQ_COPIA_SEG_ANO_ANTERIOR_REG_HEADER_NOME = "NM_NOME";
    public static final String ARQ_COPIA_SEG_ANO_ANTERIOR_REG_CONTRIBUINTE = "02";
    public static final String ARQ_COPIA_SEG = "ARQ_COPIA_SEG";
    public static final String ARQ_EXPORT = "ARQ_EXPORT";
    public static final String ARQ_EXPORT_REG_HEADER = "HEADER";

    public static final String ARQ_COPIA_SEG_REG_IDENTIFICACAO = "01";
    public static final String ARQ_COPIA_SEG_REG_IDENTIFICACAO_CPF = "CPF";

    // Registros
    public static final String REGISTRO_PLANO_CONTAS = "05";
    public static final String REGISTRO_HASHCODE = "99";

    // Campos
    public static final String CAMPO_COD_CONTA = "COD_CONTA";
    public static final String CAMPO_DESC_CONTA = "DESC_CONTA";
    public static final String CAMPO_CONTA_SELECIONAVEL = "CONTA_SELECIONAVEL";
    public static final String CAMPO_CD_PAIS = "CD_PAIS";
    public static final String CAMPO_HASHCODE = "HASHCODE";

    public DocumentoTxtAtividadeRural(String tipoArquivo, String path) {
        super(tipoArquivo, path);

    }

    /**
     * Checa o crc do arquivo.
     * 
     * @return true : crc do arquivo bate com o campo crc da ultima linha 
     *         false: crc nao bate ou arquivo vazio
     */
    public boolean verificaCRC() {
        // An empty document has no hash line to compare against, so it fails here and never
        // reaches get(-1) below.
        if (arquivo().isEmpty()) {
            return false;
        }
        // The same chaining loop appears in gravaCRC and in both verificaCRCCopiaSeguranca
        // methods. A change to one must be made in all four, or files that were written and files
        // that are checked stop matching.
        PLong pLongAcumulado = new PLong();
        Crc32 crc32Acumulado = new Crc32();
        long hashCalculadoLinhaAnterior = 0;

        // The last line is left out because it holds the stored hash. Before each later line, a
        // nonzero result from the previous line is put into the PLong passed to CalcCrc32, so the
        // final value depends on every earlier line and on their order.
        for (int i = 0; i < arquivo().size() - 1; i++) {
            String linha = arquivo().get(i);
            if (hashCalculadoLinhaAnterior != 0) {
                pLongAcumulado.setValue(hashCalculadoLinhaAnterior);
            }
            hashCalculadoLinhaAnterior = crc32Acumulado.CalcCrc32(linha, linha.length(), pLongAcumulado);
        }

        String crcLido = arquivo().get(arquivo().size() - 1);
        // The whole last line is compared with the decimal CRC text, so it matches only when that
        // line consists of exactly those digits.
        if (!crcLido.equals(String.valueOf(hashCalculadoLinhaAnterior))) {
            return false;
        }
        return true;

    }

    /**
     * Builds dir/<cpf>-ARURAL-<E>-<E>-COPIA-SEG.DBK, where E is ConstantesGlobais.EXERCICIO. The
     * CPF goes in as given, so callers pass it unformatted.
     */
    public static String montaPathArquivoCopiaSeguranca(File dir, String aCpf) {
        String cpf = aCpf;
        String sistema = "-ARURAL-" + ConstantesGlobais.EXERCICIO + "-" + ConstantesGlobais.EXERCICIO;
        String tipo = "-COPIA-SEG";
        return dir.getPath() + File.separator + cpf + sistema + tipo + ".DBK";
    }

    /**
     * Uses the same pattern as the backup name, but the suffix is -EXPORTA-IRPF plus
     * ConstantesGlobais.EXERCICIO_POSTERIOR and the extension is .DEC.
     */
    public static String montaPathArquivoExportacaoIRPF(File dir, String aCpf) {
        String cpf = aCpf;
        String sistema = "-ARURAL-" + ConstantesGlobais.EXERCICIO + "-" + ConstantesGlobais.EXERCICIO;
        String tipo = "-EXPORTA-IRPF" + ConstantesGlobais.EXERCICIO_POSTERIOR;
        return dir.getPath() + File.separator + cpf + sistema + tipo + ".DEC";
    }

    /**
     * Returns the type "05" records whose CD_PAIS text equals aPais exactly; the collection is
     * empty when none match.
     */
    public Collection getPlanoContas(String aPais) throws GeracaoTxtException {
        Collection registros = new ArrayList();
        Iterator it = getRegistrosTxt(REGISTRO_PLANO_CONTAS).iterator();
        while (it.hasNext()) {
            RegistroTxt aRegistro = (RegistroTxt) it.next();
            if (aRegistro.fieldByName(CAMPO_CD_PAIS).asString().equals(aPais)) {
                registros.add(aRegistro);
            }
        }
        return registros;

    }

    /**
     * The document must already end with a placeholder line. The CRC covers every line before it,
     * and that last line is rebuilt as a type "99" record whose HASHCODE field holds the CRC as
     * decimal text, then written back at the same index.
     */
    public void gravaCRC() throws GeracaoTxtException {

        PLong pLongAcumulado = new PLong();
        Crc32 crc32Acumulado = new Crc32();
        long hashCalculadoLinhaAnterior = 0;

        for (int i = 0; i < arquivo().size() - 1; i++) {
            String linha = arquivo().get(i);
            if (hashCalculadoLinhaAnterior != 0) {
                pLongAcumulado.setValue(hashCalculadoLinhaAnterior);
            }
            hashCalculadoLinhaAnterior = crc32Acumulado.CalcCrc32(linha, linha.length(), pLongAcumulado);
        }

        String crcAcumuladoFinal = String.valueOf(hashCalculadoLinhaAnterior);
        RegistroTxt reg = new RegistroTxt(getTipoArquivo(), DocumentoTxtAtividadeRural.REGISTRO_HASHCODE);
        // The record starts from the existing last line, so its layout is kept and only
        // IDENTIFICADOR and HASHCODE change.
        reg.setLinha(arquivo().get(arquivo().size() - 1));
        reg.fieldByName("IDENTIFICADOR").set(DocumentoTxtAtividadeRural.REGISTRO_HASHCODE);
        reg.fieldByName(CAMPO_HASHCODE).set(crcAcumuladoFinal);
        atualizarRegistros(arquivo().size() - 1, reg);

    }

    /**
     * Reads the stored CRC from the HASHCODE field of the first type "99" record rather than from
     * the raw last line, and throws GeracaoTxtException on a mismatch instead of returning false.
     */
    public void verificaCRCCopiaSeguranca() throws GeracaoTxtException {

        PLong pLongAcumulado = new PLong();
        Crc32 crc32Acumulado = new Crc32();
        long hashCalculadoLinhaAnterior = 0;

        for (int i = 0; i < arquivo().size() - 1; i++) {
            String linha = arquivo().get(i);
            if (hashCalculadoLinhaAnterior != 0) {
                pLongAcumulado.setValue(hashCalculadoLinhaAnterior);
            }
            hashCalculadoLinhaAnterior = crc32Acumulado.CalcCrc32(linha, linha.length(), pLongAcumulado);
        }

        String crcAcumuladoFinal = String.valueOf(hashCalculadoLinhaAnterior);
        RegistroTxt reg = (RegistroTxt) getRegistrosTxt(DocumentoTxtAtividadeRural.REGISTRO_HASHCODE).get(0);

        String crcLido = reg.fieldByName(CAMPO_HASHCODE).asString();

        if (!crcLido.equals(crcAcumuladoFinal)) {
            throw new GeracaoTxtException("Arquivo corrompido");
        }

    }

    /**
     * Checks a line list supplied by the caller rather than this document: the last element is
     * skipped as the hash line, and the computed value must equal hashCode exactly.
     */
    public void verificaCRCCopiaSeguranca(List<String> arquivo, String hashCode) throws GeracaoTxtException {

        PLong pLongAcumulado = new PLong();
        Crc32 crc32Acumulado = new Crc32();
        long hashCalculadoLinhaAnterior = 0;

        for (int i = 0; i < arquivo.size() - 1; i++) {
            String linha = arquivo.get(i);
            if (hashCalculadoLinhaAnterior != 0) {
                pLongAcumulado.setValue(hashCalculadoLinhaAnterior);
            }
            hashCalculadoLinhaAnterior = crc32Acumulado.CalcCrc32(linha, linha.length(), pLongAcumulado);

        }
        String crcAcumuladoFinal = String.valueOf(hashCalculadoLinhaAnterior);

        if (!hashCode.equals(crcAcumuladoFinal)) {
            throw new GeracaoTxtException("Arquivo corrompido");
        }

    }

}
