package serpro.atividaderural.util;

import java.util.Properties;

import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class AplicacaoPropertiesUtil
{
    private static Properties propriedadesApp = FabricaUtilitarios.getProperties();

    /*
     * Variável que armazena a versão e fase da aplicação. No padrão: [nome da
     * aplicação] [ano do exercício] - Versão [numero da versão] [fase] 
     */
    private static String nomeVersao;

    /**
     * Retorna o nome da versão da aplicação. Obs: O valor do nome da versão é
     * uma variável global à classe e é mantida para se evitar criar o nome a cada
     * vez que este método é chamado.
     */
    public static String getTituloVersao()
    {
        // The title is built on the first call and cached for the life of the class, so later
        // property changes never show up in it.
        if (nomeVersao == null)
        {
            StringBuilder lSb = new StringBuilder(10);

            // nome da aplicação
            lSb.append(getTitulo());
            lSb.append(" ");
            lSb.append(getExercicio());
            lSb.append(" - Versão ");
            lSb.append(getVersao());

            // fase da aplicação
            if (getFase() != null)
            {
                lSb.append(" ");
                lSb.append(getFase());
                lSb.append(" ");
                // The test version number is appended only when the build is not beta. A beta
                // build keeps a trailing space after the phase.
                lSb.append(isBeta() ? "" : getVersaoTeste());
            }

            nomeVersao = lSb.toString();
        }

        return nomeVersao;
    }

    /**
     * Retorna a versão de teste.
     */
    public static String getVersaoTeste()
    {
        return propriedadesApp.getProperty("versao_teste");
    }

    public static String getExercicio()
    {
        return propriedadesApp.getProperty("exercicio");
    }

    /**
     * Throws NumberFormatException when "exercicio" is missing or not numeric.
     */
    public static int getExercicioAsInt()
    {
        return Integer.parseInt(propriedadesApp.getProperty("exercicio"));
    }

    public static String getTitulo()
    {
        return propriedadesApp.getProperty("titulo");
    }

    public static String getNomeAplicacao()
    {
        return propriedadesApp.getProperty("nomeAplicacao");
    }

    /**
     * Retorna o número da versão.
     * 
     * @return O número da versão
     */
    public static String getVersao()
    {
        return propriedadesApp.getProperty("versao");
    }

    /**
     * Retorna o número da versão corrente em forma de texto.
     */
    public static String getVersaoTxt()
    {
        return propriedadesApp.getProperty("versao_txt");
    }

    /**
     * Retorna o número da compilação usada em testes da versão corrente.
     */
    public static String getBuildTestes()
    {
        return propriedadesApp.getProperty("build_testes");
    }

    /**
     * Retorna o número da compilação usada em testes da versão corrente, em
     * forma de texto.
     */
    public static String getBuildTestesTxt()
    {
        return propriedadesApp.getProperty("build_testes_txt");
    }

    public static String getNomeAplicacaoPorExtenso()
    {
        return propriedadesApp.getProperty("nomeAplicacaoExtenso");
    }

    /**
     * Retorna o texto que representa a fase da aplicação.
     * 
     * Exemplos de fases são: Beta, Testes.
     * 
     * @return ex.: Beta, Testes [build] ou <code>null</code> quando a versão
     *         não é beta nem de testes.
     */
    public static String getFase()
    {
        // obtém fase da aplicação por meio dos seguintes critérios: se é beta
        // ou teste
        String fase = "";
        if (AplicacaoPropertiesUtil.isBeta())
            fase = "Beta";
        if (AplicacaoPropertiesUtil.isTestes())
            fase += " Testes " + AplicacaoPropertiesUtil.getBuildTestes();

        // Both flags can be set. With build_testes "7": beta only gives "Beta"; testes only gives
        // " Testes 7" with a leading space; both give "Beta Testes 7". Neither flag gives null,
        // not "".
        return fase.isEmpty() ? null : fase;
    }

    /**
     * Verifica se a versão corrente está em testes.
     */
    public static boolean isTestes()
    {
        // Boolean.valueOf is true only for "true" in any case. A missing key reads as false.
        return Boolean.valueOf(propriedadesApp.getProperty("versao_testes"));
    }

    /**
     * Verifica se a versão corrente é beta.
     */
    public static boolean isBeta()
    {
        return Boolean.valueOf(propriedadesApp.getProperty("versao_beta"));
    }
    
    public static String getSiteIRPF() {
    	return propriedadesApp.getProperty("aplicacao.site.irpf");
    }
    
    public static String getSiteCorreiosBuscaCEP() {
    	return propriedadesApp.getProperty("aplicacao.site.correios");
    }    
    
    public static int getMaxTotalDigitos() {
    	// Like the other int getters, this throws NumberFormatException when the key is missing or
    	// not numeric.
    	return Integer.parseInt(propriedadesApp.getProperty("informacao.valor.maxTotalDigitos"));
    }
    
    public static int getCasasDecimais() {
    	return Integer.parseInt(propriedadesApp.getProperty("informacao.valor.casasDecimais"));
    }    
}
