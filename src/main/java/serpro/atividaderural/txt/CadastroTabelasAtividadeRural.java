package serpro.atividaderural.txt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import serpro.atividaderural.entidades.livrocaixa.planocontas.TipoConta;
import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.formatosexternos.hash.UtilitariosHash;
import serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.TrataErroSistemicoIf;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.repositorio.RepositorioException;
import serpro.ppgd.repositorio.RepositorioTabelasBasicasIf;
import serpro.ppgd.repositorio.repositorioXML.RepositorioTabelasBasicasXML;

/**
 * <p>
 * Título: Cadastro de Tabelas Básicas na Atividade Rural
 * </p>
 * <p>
 * Descrição:
 * </p>
 * Classe utilitária projetada para fornecer métodos que acessem informações de tabelas básicas, como as de munícipios, 
 * tipo de logradouro, etc
*/
@SuppressWarnings({ "unchecked", "serial", "rawtypes" })
public class CadastroTabelasAtividadeRural {

  /**
   * Repositório XML de tabelas básicas a ser utilizado
   */
  private static RepositorioTabelasBasicasIf repositorioTabelasBasicas = new RepositorioTabelasBasicasXML();

  /** Objeto que fornece o tratamento adequado, de acordo com a implementação escolhida*/
  private static TrataErroSistemicoIf trataErro = FabricaTratamentoErro.getTrataErroSistemico();

  /** Armazena as coleções de municípios por UF e coluna de ordenação*/
  private static Hashtable tabelaMunicipios = new Hashtable();

  /** Armazena em uma coleção em memória os tipos de logradouro*/
  private static List colecaoTipoLogradouro ;

  // Reads the resource pNome.txt as UTF-16 from the system class loader, after checking it against
  // pNome.hsh. Each non-blank line goes to the preenchedor with its 1-based line number. Any
  // exception, including one thrown by the preenchedor, is printed and swallowed. Callers then get
  // whatever was filled before the failure.
  private static void carregaArquivo(final String pNome, final PreencheElementoTabelaIf preenchedor ) {
    try
    {
      // A hash mismatch is passed to the error handler. Reading below goes ahead unless that
      // handler stops the flow.
      UtilitariosHash.validarCRCArquivo(pNome + ".txt", pNome + ".hsh", "UTF-16");
    }
    catch (HashIncorretoException e)
    {
      FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
    }
    
    try
    {
      String linha = null;
      
      // Carrega o arquivo TXT
      InputStream ioStr = ClassLoader.getSystemClassLoader().
                          getResourceAsStream(pNome + ".txt");
      // A missing resource gives a null stream. This constructor then throws, and the catch below
      // takes it.
      InputStreamReader leitor = new InputStreamReader(ioStr, "UTF-16");
      BufferedReader in = new BufferedReader(leitor);
      
      try
      {
        int numLinha = 1;
        while ((linha = in.readLine()) != null)
        {
          // Blank lines are skipped, but numLinha still advances, so the numbers match the
          // physical lines of the file.
          if (linha.trim().length()>0)
          {
            preenchedor.preencheElementoTabela(linha,numLinha);
          }
          numLinha++;
        }
      }
      finally
      {
        // Closing the BufferedReader also closes the reader and stream under it.
        in.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }    
  }

  /**
   * Carrega as unidades da federação Brasileira em uma coleção de ElementoTabela. Cada elemento terá o código
   * da UF como primeira coluna, a descrição (nome da UF) na segunda
   * 
   * @return coleção contendo as UFs
   */
  public static List carregaUfs()
  {
    try
    {
      final List retorno = new Vector();
      // UFs tem inicio em brancos
      ElementoTabela vazio = new ElementoTabela();
      vazio.setConteudo(0, "");
      vazio.setConteudo(1, "");
      // The list starts with one blank element, so the first option shown is empty.
      retorno.add(vazio);
      
      carregaArquivo("Estados", new PreencheElementoTabelaIf() {

        @Override
        public void preencheElementoTabela(String linha, int numeroLinha)
        {
          ElementoTabela e = new ElementoTabela();

          // The first two characters are the code. The name runs up to the trimmed length, which
          // drops trailing blanks. A line shorter than two characters throws, and carregaArquivo
          // stops loading there.
          e.setConteudo(0, linha.substring(0,2));
          e.setConteudo(1, linha.substring(2,linha.trim().length()));
          retorno.add(e);
          
        }});      
      return  retorno;
    } catch (Exception e) {
      FabricaTratamentoErro.getTrataErroSistemico().
           trataErroSistemico(MensagemUtil.getMensagem("ERRO_CRC", new String[] {"de Ufs"} ));      
    }

    return null;
  }



  // Each line holds a three-character code followed by the description. Unlike carregaUfs, no
  // blank first element is added.
  public static List carregaRepresentacoes()
  {
    try
    {
      final List retorno = new Vector();
      
      carregaArquivo("Representacoes", new PreencheElementoTabelaIf() {

        @Override
        public void preencheElementoTabela(String linha, int numeroLinha)
        {
          ElementoTabela e = new ElementoTabela();

          e.setConteudo(0, linha.substring(0,3));
          e.setConteudo(1, linha.substring(3,linha.trim().length()));
          retorno.add(e);
          
        }});      
      return  retorno;
    } catch (Exception e) {
      FabricaTratamentoErro.getTrataErroSistemico().
           trataErroSistemico(MensagemUtil.getMensagem("ERRO_CRC", new String[] {"de Ufs"} ));      
    }

    return null;
  }

  // Each line holds a three-character code followed by the country name. No blank first element is
  // added.
  public static List carregaPaises()
  {
    try
    {
      final List retorno = new Vector();
      
      carregaArquivo("Paises", new PreencheElementoTabelaIf() {

        @Override
        public void preencheElementoTabela(String linha, int numeroLinha)
        {
          ElementoTabela e = new ElementoTabela();

          e.setConteudo(0, linha.substring(0,3));
          e.setConteudo(1, linha.substring(3,linha.trim().length()));
          retorno.add(e);
          
        }});      
      return  retorno;
    } catch (Exception e) {
      FabricaTratamentoErro.getTrataErroSistemico().
           trataErroSistemico(MensagemUtil.getMensagem("ERRO_CRC", new String[] {"de Ufs"} ));      
    }

    return null;
  }

  /**
   * Carrega o plano de contas padrão do sistema (o que deve ser usado independente da declaração)
   */
  public static void carregaPlanoContasPadrao(final Colecao planoContas)
  {
    try
    {
      
      carregaArquivo("PlanoContasBasicoAR", new PreencheElementoTabelaIf() {

        @Override
        public void preencheElementoTabela(String linha, int numeroLinha)
        {
          TipoConta tipoConta = new TipoConta();
          
          // Line layout: column 0 is the selectable flag, columns 1 to 8 the code, and the rest
          // the description. For example, "S5.00.001Receita" gives flag "S", code "5.00.001" and
          // description "Receita".
          String selecionavel = linha.substring(0,1);
          String cod = linha.substring(1,9);
          String descricao = linha.substring(9,linha.trim().length());

          tipoConta.getCodigo().setConteudo(cod);
          tipoConta.getDescricao().setConteudo(descricao);
          tipoConta.getSelecionavel().setConteudo(selecionavel);
          planoContas.recuperarLista().add(tipoConta);
          
        }});      
    } catch (Exception e) {
      FabricaTratamentoErro.getTrataErroSistemico().
           trataErroSistemico(MensagemUtil.getMensagem("ERRO_CRC", new String[] {"de Ufs"} ));      
    }
    
  }



  
  /**
   * Método para geração dos arquivo com CRC para uso na leitura, apenas para fins de desenvolvimento
   * 
   * @param args caminho do arquivo .hsh a gravar (sem argumento: planoContas.hsh na pasta atual)
   */
  public static void main(String[] args) {

    // Writes the hash of planoContas.xml, read as UTF-8, to args[0], or to planoContas.hsh when no
    // argument is given.
    try
    {
      UtilitariosHash.geraCRCArquivo("planoContas.xml", args.length > 0 ? args[0] : "planoContas.hsh", "UTF-8");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }



  /**
   * Obtem a descrição do primeiro item do plano de contas BÁSICO (e nào o padrão) deste sistema. 
   * 
   * @return descrição do item 5.00.001
   */
  public static String getDescricaoConta500001()
  {
    try
    {
      UtilitariosHash.validarCRCArquivo("PlanoContasBasicoAR.txt", "PlanoContasBasicoAR.hsh", "UTF-16");
    }
    catch (HashIncorretoException e)
    {
      FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
    }
    try
    {
      String linha = null;
      InputStream ioStr = ClassLoader.getSystemClassLoader().getResourceAsStream("PlanoContasBasicoAR.txt");
      InputStreamReader leitor = new InputStreamReader(ioStr, "UTF-16");
      BufferedReader in = new BufferedReader(leitor);
      try
      {
        int numLinha = 1;
        
        while ((linha = in.readLine()) != null)
        {
          if (linha.trim().length() > 0)
          {
            // The match includes the selectable flag "S", so the same code with another flag is
            // not found. The description starts at index 9.
            if (linha.startsWith("S5.00.001"))
            {
              return linha.substring(9, linha.trim().length());
            }
          }
          numLinha++;
        }
      }
      finally
      {
        in.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }


  /**
   * Obtem a descrição do primeiro item do plano de contas BÁSICO (e nào o padrão) deste sistema. 
   * 
   * @return descrição do item 4.00.001
   */
  public static String getDescricaoConta400001()
  {
    try
    {
      UtilitariosHash.validarCRCArquivo("PlanoContasBasicoAR.txt", "PlanoContasBasicoAR.hsh", "UTF-16");
    }
    catch (HashIncorretoException e)
    {
      FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
    }
    try
    {
      String linha = null;
      InputStream ioStr = ClassLoader.getSystemClassLoader().getResourceAsStream("PlanoContasBasicoAR.txt");
      InputStreamReader leitor = new InputStreamReader(ioStr, "UTF-16");
      BufferedReader in = new BufferedReader(leitor);
      try
      {
        int numLinha = 1;
        
        while ((linha = in.readLine()) != null)
        {
          if (linha.trim().length() > 0)
          {
            // The match requires flag "S" plus code "4.00.001", and the description starts at
            // index 9.
            if (linha.startsWith("S4.00.001"))
            {
              return linha.substring(9, linha.trim().length());
            }
          }
          numLinha++;
        }
      }
      finally
      {
        in.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }


  
  /**
   * Método responsável por recuperar a lista de tipos de logradouro
   * @return elementos referentes aos tipos de logradouros
   */
  public static List recuperarTiposLogradouro() {
    // The list is loaded and sorted by column 1 only once, then kept in a static field. All
    // callers share the same List instance. After a failure it stays null, and the next call tries
    // again.
    try {
      if ( colecaoTipoLogradouro == null ) {
        colecaoTipoLogradouro = repositorioTabelasBasicas.recuperarObjetosTabela("tipoLogradouro.xml",false);
        ordenarElementosPorColuna(1, colecaoTipoLogradouro);
      }
    }
    catch (RepositorioException e) {
      trataErro.trataErroSistemico(e);
    }
    return colecaoTipoLogradouro;
  }
  
  /**
   * Método que recupera uma lista contendo os municípios de uma UF específica
   * 
   * @param uf unidade da federação
   * @param pColunaDeOrdenacao coluna usada para ordenar a lista carregada
   * @return coleção com os municípios
   */
  public static List recuperarMunicipios(String uf, int pColunaDeOrdenacao) {

    try {
      List novaColecaoMunicipios;
      // The cache key joins the UF and the column, for example "SP" and 1 give "SP1". Each pair is
      // loaded and sorted on its own. A failed load returns null and is not cached.
      if ( tabelaMunicipios.containsKey(uf + pColunaDeOrdenacao) ) {
        novaColecaoMunicipios = (List) tabelaMunicipios.get(uf + pColunaDeOrdenacao); 
        return novaColecaoMunicipios;
      } 
      novaColecaoMunicipios = repositorioTabelasBasicas.recuperarObjetosTabela(uf + ".xml",false);
      
      ordenarElementosPorColuna(pColunaDeOrdenacao, novaColecaoMunicipios);
      
      tabelaMunicipios.put(uf + pColunaDeOrdenacao,novaColecaoMunicipios);
      return novaColecaoMunicipios;
    } catch (RepositorioException e) {
      trataErro.trataErroSistemico(e);
      return null;
    }
  }
  
  
  /**
   * Método responsável por recuperar a lista do plano de contas
   * @return elementos referentes ao plano de contas
   */
  public static List recuperarPlanoContas() {
    // Nothing is cached here, so planoContas.xml is read again on every call.
    List<ElementoTabela> colecaoContas = null;
    try {
      if ( colecaoContas == null ) {
        colecaoContas = repositorioTabelasBasicas.recuperarObjetosTabela("planoContas.xml",false);
      }
    }
    catch (RepositorioException e) {
      trataErro.trataErroSistemico(e);
    }
    return colecaoContas;
  }
  
  
  /**
   * Ordena coleção em memória através de uma coluna específica.
   * @param pColuna coluna utilizada como base para a ordenção da lista
   * @param pColecao lista a ser ordenada
   */
  private static void ordenarElementosPorColuna(final int pColuna, List pColecao) {
    // Sorts in place by String.compareTo after removing accents, so the order ignores accents but
    // not letter case. When pColuna is not below elemento1's size, both elements are compared by
    // column 0.
    Collections.sort(pColecao, 
      new Comparator() {    
         @Override
         public int compare(Object o1, Object o2) {
           ElementoTabela elemento1 = (ElementoTabela) o1;
           ElementoTabela elemento2 = (ElementoTabela) o2;
           // Tratar cenário em que a coluna indicada não existe
           if (pColuna>=elemento1.size()) {
             return UtilitariosString.removeAcentos(elemento1.getConteudo(0)).compareTo(UtilitariosString.removeAcentos(elemento2.getConteudo(0)));
           } else {
             return UtilitariosString.removeAcentos(elemento1.getConteudo(pColuna)).compareTo(UtilitariosString.removeAcentos(elemento2.getConteudo(pColuna)));
           }
         }
       });
  }  
  
}
