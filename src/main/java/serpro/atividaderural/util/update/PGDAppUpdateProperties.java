package serpro.atividaderural.util.update;

/**
 * Propriedades de uma atualização do programa. Os campos ultimaVersaoManual,
 * periodoEspera, arquivoZip e enderecoServidor vêm do JSON gravado na mensagem
 * (message) do latest.xml do servidor; os demais são preenchidos pelo
 * {@link PGDAppUpdater}.
 */
public class PGDAppUpdateProperties {
    /**
     * Tipo da atualização, lido da severidade (severity) do latest.xml
     */
    public enum TipoAtualizacao {
        OPCIONAL,
        RECOMENDADA,
        OBRIGATORIA
    }

    /**
     * Versão mínima que pode ser atualizada automaticamente ("versão_release");
     * abaixo dela o download é manual, pela página de downloads
     */
    private String ultimaVersaoManual;
    /**
     * Minutos de espera entre duas consultas ao servidor
     */
    private int periodoEspera;
    /**
     * Nome do pacote de atualização; "@" é trocado por "[versão atual]_update_[última versão]"
     */
    private String arquivoZip;
    /**
     * Endereço da pasta do servidor de onde o pacote é baixado
     */
    private String enderecoServidor;
    private String ultimaVersao;
    private String versaoAtual;
    private TipoAtualizacao tipoAtualizacao;
    private boolean downloadManual;

    public String getUltimaVersaoManual() {
        return ultimaVersaoManual;
    }

    public int getPeriodoEspera() {
        return periodoEspera;
    }

    public String getArquivoZip() {
        return arquivoZip;
    }

    public void setArquivoZip(String arquivoZip) {
        this.arquivoZip = arquivoZip;
    }

    public String getEnderecoServidor() {
        return enderecoServidor;
    }

    public String getUltimaVersao() {
        return ultimaVersao;
    }

    public void setUltimaVersao(String ultimaVersao) {
        this.ultimaVersao = ultimaVersao;
    }

    public String getVersaoAtual() {
        return versaoAtual;
    }

    public void setVersaoAtual(String versaoAtual) {
        this.versaoAtual = versaoAtual;
    }

    public TipoAtualizacao getTipoAtualizacao() {
        return tipoAtualizacao;
    }

    public void setTipoAtualizacao(TipoAtualizacao tipoAtualizacao) {
        this.tipoAtualizacao = tipoAtualizacao;
    }

    public boolean isDownloadManual() {
        return downloadManual;
    }

    public void setDownloadManual(boolean downloadManual) {
        this.downloadManual = downloadManual;
    }
}
