package serpro.atividaderural.util.update;

import br.gov.serpro.updater.AtualizacaoException;
import br.gov.serpro.updater.PgdUpdater;
import br.gov.serpro.updater.ReleaseUpdateProperties;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import jupar.Downloader;
import jupar.objects.Release;

import org.apache.commons.io.FileUtils;

import serpro.atividaderural.exception.AplicacaoException;
import serpro.atividaderural.util.AplicacaoPropertiesUtil;
import serpro.atividaderural.util.ConstantesGlobaisAtividadeRural;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Classe para fazer a comunicação com o atualizador (pgd-udpater)
 * Todas as operações de verificar atualização, download e update 
 * do aplicativo serão feitas pela classe.
 */
public class PGDAppUpdater {
    /**
     * Sigla do programa. 
     */
    public final String SIGLA_PROGRAMA = ConstantesGlobais.NOME_PROGRAMA;
    /**
     * Nome resumido do programa usado nas pastas de update
     */
    public final String NOME_REDUZIDO_PROGRAMA = SIGLA_PROGRAMA;
    /**
     * Nome do arquivo que contém a última versão disponível
     */
    public final String NOME_ARQ_LATEST = "latest.xml";
    /**
     * Nome do arquivo que contém as preferências do update
     */
    public final String NOME_ARQ_PROPRIEDADES = "release_properties.xml";
    /**
     * Nome do programa que fará a atualização
     */
    public final String NOME_ARQ_UPDATE_JAR = "pgd-updater.jar";
    /**
     * Separador de parâmetros para os comandos executados
     */
    public final String SEPARADOR_PARAMETROS_COMANDO = "#";
    /**
     * Endereço da pasta de desenvolvimento
     */
    public final String PATH_PASTA_UPDATE_DESENVOLVIMENTO = "http://updates-dev.example/pgd/" + SIGLA_PROGRAMA.toLowerCase() + "-update-desenvolvimento/";
    
    /**
     * Endereço da pasta de homologação. Verificar o protocolo httpS
     */
    public final String PATH_PASTA_UPDATE_HOMOLOGACAO = "https://downloadirpf.receita.fazenda.gov.br/irpf/HOM/" + ConstantesGlobais.EXERCICIO + "/" + NOME_REDUZIDO_PROGRAMA.toLowerCase() + "/update/";

    /**
     * Endereço da pasta de produção. Verificar o protocolo httpS
     */
    public final String PATH_PASTA_UPDATE_PRODUCAO = "https://downloadirpf.receita.fazenda.gov.br/irpf/" + ConstantesGlobais.EXERCICIO + "/" + NOME_REDUZIDO_PROGRAMA.toLowerCase() + "/update/";
    /**
     * Endereço do arquivo completo de release do desenvolvimento
     * É o arquivo latest.xml com o caminho completo
     */
    public final String PATH_ENDERECO_UPDATE_DESENVOLVIMENTO = PATH_PASTA_UPDATE_DESENVOLVIMENTO + NOME_ARQ_LATEST;
    /**
     * Endereço do arquivo completo de release da homologação
     * É o arquivo latest.xml com o caminho completo
     */
    public final String PATH_ENDERECO_UPDATE_HOMOLOGACAO = PATH_PASTA_UPDATE_HOMOLOGACAO + NOME_ARQ_LATEST;
    /**
     * Endereço do arquivo completo de release da produção
     * É o arquivo latest.xml com o caminho completo
     */
    public final String PATH_ENDERECO_UPDATE_PRODUCAO = PATH_PASTA_UPDATE_PRODUCAO + NOME_ARQ_LATEST;
    /**
     * Nome da pasta que ficará dentro da pasta do aplicativo
     * onde os arquivos temporiários serão armazenados
     */
    public final String NOME_PASTA_TEMP = "tmp_" + SIGLA_PROGRAMA + ConstantesGlobais.EXERCICIO;
    /**
     * Nome da pasta que ficará dentro da pasta do usuário
     * para armazenar os dados do programa
     */
    public final String NOME_PASTA_APLICATIVO = "." + SIGLA_PROGRAMA.toLowerCase();
    /**
     * Nome do aplicativo mac
     * Usado para reiniciar o aplicativo após a atualização.
     */
    public final String NOME_APP_MAC = SIGLA_PROGRAMA + ConstantesGlobais.EXERCICIO + ".app";
    /**
     * Nome do exe windows
     * Usado para reiniciar o aplicativo após a atualização.
     */
    public final String NOME_EXE_WIN = SIGLA_PROGRAMA + ConstantesGlobais.EXERCICIO + ".exe";
    
    /**
     * Nome do arquivo JAR principal da aplicação
     */
    public final String NOME_APLICATIVO_JAR = "PgdAtividadeRural.jar";
    
    /**
     * Usado para buscar o update de desenvolvimento
     */
    public static int TIPO_AMBIENTE_UPDATER_DESENVOLVIMENTO = 1;
    /**
     * Usado para buscar o update de homologação
     */
    public static int TIPO_AMBIENTE_UPDATER_HOMOLOGACAO = 2;
    /**
     * Usado para buscar o update de PRODUCAO
     */
    public static int TIPO_AMBIENTE_UPDATER_PRODUCAO = 3;
    /**
     * Tipo de ambiente no qual será utilizado
     */
    private int ambienteUpdater = TIPO_AMBIENTE_UPDATER_HOMOLOGACAO;
    private PgdUpdater updater = null;
    private File pastaBase = null;
    private static PGDAppUpdater instance = null;

    /**
     * Use {@link #getInstance()}
     */
    protected PGDAppUpdater() {
        
    }
    /**
     * Singleton
     * @return Instância única da classe
     */
    public static PGDAppUpdater getInstance() {
        if (instance == null) {
            //Singleton
            instance = new PGDAppUpdater();
        }
        return instance;
    }

    protected PgdUpdater getPgdUpdater() {
        // The updater is built once and reused. If the log file cannot be set, the error is only
        // printed and the updater is returned without it.
        if (updater == null) {
            updater = new PgdUpdater();
            updater.setReleasePropertiesPath(new File(UtilitariosArquivo.getPathDados() + File.separator + NOME_ARQ_PROPRIEDADES).getAbsolutePath());
            try {
                updater.setLogFile(new File(UtilitariosArquivo.getPathUsuario() + File.separator + "updater.log"));
            } catch (AtualizacaoException e) {
                e.printStackTrace();
            }
        }
        return updater;
    }
    
    /**
     * Monta o identificador da versão a partir da versão e da release de testes
     * 
     * @param versao Versão do pacote
     * @param release Release da atualização
     * @return Versão formatada para comparação
     */
    protected String obterIdentificadorVersao(String versao, String release) {
        String strVersao = versao;
        try {
            if (release != null && release.trim().length() > 0) {
                // Only a positive numeric release adds a suffix. ("1.2", "3") gives
                // "1.2_Testes_3", while "0", a negative number or a non-numeric release leaves
                // "1.2". A parse failure is swallowed and the plain version is returned.
                if (Integer.parseInt(release) > 0) {
                    strVersao += "_Testes_" + release;
                }
            }
        } catch (Exception e) {
            //release não é numérico
        }
        return strVersao;
    }
    
    /**
     * Constroi o objot com as propriedade da atualização a partir do objeto do 
     * Updater. O Updater utiliza o campo message para o PGDApp colocar várias 
     * informações. O PGDApp converte as informações para String JSON e salva 
     * ese campo para depois converter novamente para os dados dessa atualização
     * 
     * @param latest
     * @return 
     * @throws AplicacaoException 
     */
    protected PGDAppUpdateProperties obterUpdateProperties(Release latest) throws AplicacaoException {
        try {
            String ultimaVersao = obterIdentificadorVersao(latest.getpkgver(), latest.getPkgrel());
            // The test release is part of the current identifier only in test builds, so a
            // production build never carries a "_Testes_" suffix.
            String versaoAtual = obterIdentificadorVersao(AplicacaoPropertiesUtil.getVersao(), ConstantesGlobaisAtividadeRural.VERSAO_TESTES ? AplicacaoPropertiesUtil.getVersaoTeste() : null);
            Gson g = new Gson();
            // The release message must hold JSON for PGDAppUpdateProperties. A null message yields
            // a null object and a NullPointerException on the next line. That exception, an enum
            // name that does not match severity at 204, and any other failure are all converted
            // into the generic key.
            PGDAppUpdateProperties updateProperties = g.fromJson(latest.getMessage(), PGDAppUpdateProperties.class);
            updateProperties.setUltimaVersao(ultimaVersao);
            updateProperties.setVersaoAtual(versaoAtual);
            updateProperties.setTipoAtualizacao(PGDAppUpdateProperties.TipoAtualizacao.valueOf(latest.getseverity()));                        
            
            System.out.println("latest:"+latest.getMessage());
            System.out.println("antes: UltimaVersaoManual:'" + updateProperties.getUltimaVersaoManual() 
                    + "' PeriodoEspera:'" + updateProperties.getPeriodoEspera()  
                    + "' ArquivoZip:'"+ updateProperties.getArquivoZip()  
                    + "' EnderecoServidor:'"+ updateProperties.getEnderecoServidor()
                    + "'");
            if (updateProperties.getArquivoZip() != null && updateProperties.getArquivoZip().trim().length() > 0) {
                // Every '@' in the zip name is replaced by "<versaoAtual>_update_<ultimaVersao>".
                // For example, "pkg_@.zip" with current "1.0" and latest "1.1" becomes
                // "pkg_1.0_update_1.1.zip". The setters above must run first. The replacement
                // string goes through replaceAll, so a '$' or '\' in a version would be read as a
                // group reference or an escape.
                updateProperties.setArquivoZip(updateProperties.getArquivoZip().replaceAll("\\@",updateProperties.getVersaoAtual() + "_update_" + updateProperties.getUltimaVersao()));
            }
            // When the manual version is null or blank, downloadManual is left with whatever the
            // JSON message held.
            if (updateProperties.getUltimaVersaoManual() != null && !updateProperties.getUltimaVersaoManual().trim().isEmpty()) { 
                Release relVersaoManual = new Release();
                Release relVersaoAtual = new Release();                
                relVersaoAtual.setpkgver(AplicacaoPropertiesUtil.getVersao());
                relVersaoAtual.setPkgrel(AplicacaoPropertiesUtil.getVersaoTeste());
                // The manual version is read as "pkgver_pkgrel". For example, "1.3_2" gives pkgver
                // 1.3 and pkgrel 2, and "1.3" leaves pkgrel unset. downloadManual is set only when
                // that release compares strictly greater than the running one. Unlike the
                // identifier at 199, the running side always takes the test version.
                String[] versaoManual = updateProperties.getUltimaVersaoManual().split("_");
                relVersaoManual.setpkgver(versaoManual[0]);
                if (versaoManual.length > 1) {
                    relVersaoManual.setPkgrel(versaoManual[1]);
                }
                updateProperties.setDownloadManual(relVersaoManual.compareTo(relVersaoAtual) > 0);
            }
            return updateProperties;
        } catch (Exception e) {
            throw new AplicacaoException("atualizar.erro.generico", e);
        }
    }

    /**
     * Verifica se alguma atualização foi completada
     * 
     * @return Propriedades da atualização completada
     * @throws AplicacaoException Em caso de erro geral
     */
    public PGDAppUpdateProperties temAtualizacaoCompletada() throws AplicacaoException {
        PgdUpdater updater = getPgdUpdater();
        PGDAppUpdateProperties pgdProperties = null;
        try {
            ReleaseUpdateProperties properies = updater.getReleaseUpdateProperties();
            if (properies != null) {
                // Only a completed update yields properties. Any other stored status, or no stored
                // file, returns null.
                if (properies.getUpdateStatus() == ReleaseUpdateProperties.UpdateStatus.UpdateCompleted) {
                    pgdProperties = obterUpdateProperties(properies.getLatestRelease());
                }
            }
            return pgdProperties;
        } catch (AtualizacaoException e) {
            throw new AplicacaoException("atualizar.erro.generico", e);
        }
    }
    
    /**
     * Verifica se alguma atualização está pendente
     * 
     * @return Propriedades da atualização pendente
     * @throws AplicacaoException Em caso de erro geral
     */
    public PGDAppUpdateProperties atualizacaoPendente() throws AplicacaoException {
        PgdUpdater updater = getPgdUpdater();
        PGDAppUpdateProperties updateProperties = null;
        try {
            ReleaseUpdateProperties releaseProperties = updater.registerUpdateStatusUpdateNotStarted();
            // A null result means nothing is pending, and the method returns null.
            if (releaseProperties != null) {
                updateProperties = obterUpdateProperties(releaseProperties.getLatestRelease());
            }
            return updateProperties;
        } catch (AtualizacaoException e) {
            throw new AplicacaoException("atualizar.erro.generico", e);
        }
    }
    
    /**
     * Verifica se o período de espera acabou
     * 
     * @return Se podemos verificar atualização
     * @throws AplicacaoException Em caso de erro geral
     */
    public boolean verificarUltimaVersaoAposPeriodo() throws AplicacaoException {
        PgdUpdater updater = getPgdUpdater();
        try {
            ReleaseUpdateProperties releaseProperties = updater.getReleaseUpdateProperties();
            // With no stored release data, or after a completed update, a new online check is
            // always allowed.
            if (releaseProperties == null) {
                return true;
            }
            if (releaseProperties.getUpdateStatus() == ReleaseUpdateProperties.UpdateStatus.UpdateCompleted) {
                return true;
            }
            PGDAppUpdateProperties updateProperties = obterUpdateProperties(releaseProperties.getLatestRelease());
            String dataUltimaConsulta = releaseProperties.getQueryDate();
            java.util.Calendar cal = java.util.Calendar.getInstance();
            // Non-lenient mode makes out-of-range fields such as month 13 throw
            // IllegalArgumentException when the time is read, instead of rolling over. clear()
            // zeroes the seconds and milliseconds so that the result has minute precision only.
            cal.setLenient(false);
            cal.clear();
            // The stored query date is read as yyyyMMddHHmm: characters 0-4 are the year, 4-6 the
            // month, 6-8 the day, 8-10 the hour and 10-12 the minute. The month is reduced by one
            // because Calendar months start at zero. A string shorter than 12 characters throws
            // StringIndexOutOfBoundsException, which this catch does not convert.
            cal.set(
                    java.lang.Integer.parseInt(dataUltimaConsulta.substring(0, 4)), 
                    java.lang.Integer.parseInt(dataUltimaConsulta.substring(4, 6)) - 1, 
                    java.lang.Integer.parseInt(dataUltimaConsulta.substring(6, 8)), 
                    java.lang.Integer.parseInt(dataUltimaConsulta.substring(8, 10)), 
                    java.lang.Integer.parseInt(dataUltimaConsulta.substring(10, 12)));
            cal.add(java.util.Calendar.MINUTE, updateProperties.getPeriodoEspera());
            // Both moments are formatted by the updater and compared as numbers. This relies on
            // getDateTime producing digits that sort in date order. The comparison is strict, so
            // while the current minute equals the end of the waiting period the result stays
            // false.
            long dataProximaConsulta = java.lang.Long.parseLong(updater.getDateTime(cal.getTime()));
            long dataAtual = java.lang.Long.parseLong(updater.getDateTime(new java.util.Date()));
            if (dataAtual > dataProximaConsulta) {
                return true;
            } else {
                return false;
            }
        } catch (AtualizacaoException | NumberFormatException e) {
            throw new AplicacaoException("atualizar.erro.generico", e);
        }
    }
    
    /**
     * Verifica online se tem uma nova versão do pacote
     * 
     * @return Propriedades da última versão disponível
     * @throws AplicacaoException Em caso de erro geral
     */
    public PGDAppUpdateProperties verificarUltimaVersaoOnline() throws AplicacaoException {
        PGDAppUpdateProperties updateProperties = null;
        PgdUpdater updater = getPgdUpdater();        
        try{
        // Verifica online se tem uma nova versao do aplicativo
            Release latest = updater.verificarVersao(getEnderecoArqUltimaVersao(), AplicacaoPropertiesUtil.getVersao(), AplicacaoPropertiesUtil.getVersaoTeste());
            if (latest != null) {
                updateProperties = obterUpdateProperties(latest);
            }
            return updateProperties;
        }
        catch(Exception ex) {
            throw new AplicacaoException("atualizar.erro.verificacao", ex);
        }
    }

    /**
     * 
     * @return Base do comando Java para execução dos programas 
     */
    public String getJavaCommand() {
        String javaCommand = "java";
        // Prefers the bin/java of the running JRE. If that folder is missing, it falls back to
        // "java" from the PATH.
        File javaHomePath = new File(System.getProperty("java.home") + File.separator + "bin");
        if (javaHomePath.exists() && javaHomePath.isDirectory()) {
            javaCommand = javaHomePath.getAbsolutePath() + File.separator + javaCommand;
        }
        return javaCommand;
    }

    /**
     * Abre o navegador do sistema
     * 
     * @param endereco Endereço para ser aberto.
     * Se nulo, abril a página padrão de downloads da RFB
     * @throws AplicacaoException Em caso de erro geral
     */
    public void execNavegador(String endereco) throws AplicacaoException {
        // A null address opens the default downloads page.
        if (endereco == null) {
            endereco = "http://idg.receita.fazenda.gov.br/programas-para-download/programas-para-voce";
        }
        File baseDir = obterPastaBase();
        File updaterJar = new File(baseDir, NOME_ARQ_UPDATE_JAR);
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add(getJavaCommand());
        cmd.add("-jar");
        cmd.add(updaterJar.getAbsolutePath());
        cmd.add("-B");
        cmd.add("-appName");
        cmd.add(SIGLA_PROGRAMA + ConstantesGlobais.EXERCICIO);
        cmd.add("-url");
        cmd.add(endereco);
        System.err.println("cmdDir=" + baseDir);
        System.err.println("cmd=" + cmd.toString());
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            processBuilder.directory(baseDir);
            processBuilder.start();
        } catch (Throwable ex) {
            throw new AplicacaoException("atualizar.erro.navegador", new String[] {endereco, ConstantesGlobais.EXERCICIO}, ex);
        }
    }

    /**
     * Executa o pgd-update.jar que irá finalizar a aplicação,
     * fazer o update dos arquivos de programa e executá-lo programa
     * 
     * @param updateProperties Propriedades da atualização
     * @throws AplicacaoException Em caso de erro geral
     */
    public void execUpdate(PGDAppUpdateProperties updateProperties) throws AplicacaoException {
        File baseDir = obterPastaBase();

        String releaseUpdateProperties = getPgdUpdater().getReleasePropertiesPath();

        File updaterJar = new File(baseDir, NOME_ARQ_UPDATE_JAR);
        File tempDir = obterPastaTemp();
        File logFile = getPgdUpdater().getLogFile();
        String comando = null;
        ArrayList<String> cmd = new ArrayList<>();
        String javaCommand = getJavaCommand();
        File pgdExecFile = null;
        if (FabricaUtilitarios.isWindows() && ((pgdExecFile = new File(baseDir, NOME_EXE_WIN)).exists())) {
            comando = pgdExecFile.getAbsolutePath();
        } else if (FabricaUtilitarios.isMac() && ((pgdExecFile = new File(baseDir.getParentFile().getParentFile().getParentFile(), NOME_APP_MAC)).exists())) {
            comando = "open " + pgdExecFile.getAbsolutePath();
        } else {
            // The fallback command is joined with SEPARADOR_PARAMETROS_COMANDO, and the same
            // separator is passed as -appComandSeparator at 430. The separator must therefore not
            // occur in the java path or in the jar name.
            comando = javaCommand + SEPARADOR_PARAMETROS_COMANDO + "-jar" + SEPARADOR_PARAMETROS_COMANDO + NOME_APLICATIVO_JAR;
            
        }
        cmd.add(javaCommand);
        cmd.add("-jar");
        cmd.add(updaterJar.getAbsolutePath());
        cmd.add("-U");
        cmd.add("-W");
        cmd.add("-appName");
        cmd.add(SIGLA_PROGRAMA + ConstantesGlobais.EXERCICIO);
        cmd.add("-tempDir");
        cmd.add(tempDir.getAbsolutePath());
        cmd.add("-destDir");
        cmd.add(baseDir.getAbsolutePath());
        cmd.add("-zipFile");
        // The zip name here already has '@' replaced by obterUpdateProperties.
        cmd.add(updateProperties.getArquivoZip());
        cmd.add("-releaseUpdateProperties");
        cmd.add(releaseUpdateProperties);
        cmd.add("-logFile");
        cmd.add(logFile.getAbsolutePath());
        cmd.add("-appComand");
        cmd.add(comando);
        cmd.add("-appComandSeparator");
        cmd.add(SEPARADOR_PARAMETROS_COMANDO);

        System.err.println("cmdDir=" + baseDir);
        System.err.println("cmd=" + cmd.toString());
        
        Process p;
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            processBuilder.directory(baseDir);
            p = processBuilder.start();
            // Reading stdout to its end blocks this thread until the updater closes that stream.
            // stderr is drained only afterwards, and both are echoed to System.out.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    System.out.println(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getErrorStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    System.out.println(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw new AplicacaoException("atualizar.erro.update", ex);
        } catch (Throwable ex) {
            ex.printStackTrace();
            throw new AplicacaoException("atualizar.erro.update", ex);
        }
        System.out.println();
    }

    /**
     * Efetua o download da última versão
     * 
     * @param updateProperties Propriedades da atualização
     * @param progress Acompanhamento do progresso do download
     * @throws AplicacaoException Em caso de erro geral
     */
    public void download(PGDAppUpdateProperties updateProperties, Downloader.DownloadProgress progress) throws AplicacaoException {
        PgdUpdater updater = getPgdUpdater();
        updater.setDownloadProgress(progress);
        File tempDir = obterPastaTemp();
        try {
            // The temp folder is emptied before each download so that only files from this
            // download are left in it.
            if (tempDir.exists()) {
                FileUtils.deleteDirectory(tempDir);
            }
            FileUtils.forceMkdir(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
            throw new AplicacaoException("atualizar.erro.download", e);
        }
        try {
            updater.getLogger().info("Iniciando download da versão: " + updateProperties.getUltimaVersao() + " (" + updateProperties.getTipoAtualizacao() + "). Versão Atual: " + updateProperties.getVersaoAtual() + ".");
            updater.executarDownload(updateProperties.getEnderecoServidor(), tempDir.getAbsolutePath(), updateProperties.getArquivoZip());
        } catch (AtualizacaoException e) {
            Throwable t = e;
            // Only the innermost cause is checked. A timeout anywhere else in the chain gets the
            // generic download key.
            while (t.getCause() != null) {
                t = t.getCause();
            }
            if (t instanceof SocketTimeoutException) {
                throw new AplicacaoException("atualizar.erro.download.timeout", e);
            } else {
                throw new AplicacaoException("atualizar.erro.download", e);
            }
        }
    }

    /**
     * Verifica se tem permissão de escrita na pasta de execução do programa
     * 
     * @return Se a pasta base pôde ser obtida com permissão de escrita
     */
    public boolean temPermissaoEscritaPastaBase() {
        try {
            // obterPastaBase throws when the folder is not writable, so a non-null return means
            // writable.
            return obterPastaBase() != null;
        } catch (AplicacaoException e) {
            return false;
        }
    }
    
    /**
     * Verifica se tem permissão de escrita na pasta informada
     * 
     * @param pasta Pasta a ser verificada
     * @return Se foi possível criar um arquivo de teste na pasta
     */
    public boolean temPermissaoEscritaPasta(File pasta) {
        try {
            File arquivoTeste = new File(pasta, "test.txt");
            // A test.txt that already exists in the folder is deleted by this check.
            // createNewFile's false result is ignored, so only an exception reports that the
            // folder is not writable.
            arquivoTeste.createNewFile();
            arquivoTeste.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 
     * @return Pasta temporária local da aplicação para downloads do update
     * @throws AplicacaoException Em caso de erro geral
     */
    public File obterPastaTemp() throws AplicacaoException {
        return new File(obterPastaAplicativo(), NOME_PASTA_TEMP);
    }
    
    /**
     * 
     * @return Pasta local da aplicação para gravação de dados diversos
     * @throws AplicacaoException Em caso de erro geral
     */
    public File obterPastaAplicativo() throws AplicacaoException {
        File appHomeDir = null;
        try {
            // Created on first use under the user's home folder. Any failure is reported with the
            // generic key.
            appHomeDir = new File(new File(System.getProperty("user.home")), NOME_PASTA_APLICATIVO);
            if (!appHomeDir.exists()) {
                FileUtils.forceMkdir(appHomeDir);
            }
            return appHomeDir;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AplicacaoException("atualizar.erro.generico", e);
        }
    }
    
    /**
     * Pasta base da aplicação para execução dos programas
     * @return Pasta base da aplicação para execução dos programas
     * @throws AplicacaoException Em caso de erro geral
     */
    public File obterPastaBase() throws AplicacaoException {
        // Resolved once from the location of this class's code source. When that is a jar, its
        // parent directory is used.
        if (pastaBase == null) {
            try {
                pastaBase = new File(PGDAppUpdater.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new AplicacaoException("atualizar.erro.generico", ex);
            } 
            if (pastaBase.isFile()) {
                pastaBase = pastaBase.getParentFile();
            }
            // A folder that is not writable is reported as an error, so callers such as
            // temPermissaoEscritaPastaBase treat a non-null result as writable.
            if (!temPermissaoEscritaPasta(pastaBase)) {
                throw new AplicacaoException("atualizar.erro.generico");
            }
        }
        return pastaBase;
    }

    /**
     * Chave da configuração (propriedade de sistema ou aplicacao.properties) com o
     * endereço da pasta de atualização a usar no lugar dos endereços acima
     */
    public static final String CHAVE_PASTA_UPDATE = "aplicacao.atualizacao.pasta";

    public String getEnderecoArqUltimaVersao() {
        // A configured folder overrides every built-in address, and a trailing '/' is added when
        // missing. For example, "upd" becomes "upd/latest.xml".
        String pastaConfigurada = FabricaUtilitarios.getProperties().getProperty(CHAVE_PASTA_UPDATE);
        if (pastaConfigurada != null && pastaConfigurada.trim().length() > 0) {
            pastaConfigurada = pastaConfigurada.trim();
            return (pastaConfigurada.endsWith("/") ? pastaConfigurada : pastaConfigurada + "/") + NOME_ARQ_LATEST;
        }
        // In test builds every environment other than development, including PRODUCAO, resolves to
        // homologação. The production address is used only when VERSAO_TESTES is false.
        if (ConstantesGlobaisAtividadeRural.VERSAO_TESTES) {            
            if (this.getAmbienteUpdater()==TIPO_AMBIENTE_UPDATER_DESENVOLVIMENTO) {
                return PATH_ENDERECO_UPDATE_DESENVOLVIMENTO;
            } else {
                return PATH_ENDERECO_UPDATE_HOMOLOGACAO;
            }
        } else {
            return PATH_ENDERECO_UPDATE_PRODUCAO;
        }
    }

    public int getAmbienteUpdater() {
        return ambienteUpdater;
    }

    public void setAmbienteUpdater(int ambienteUpdater) {
        this.ambienteUpdater = ambienteUpdater;
    }    
}
