/*
 * Keeps the chart of accounts as a Colecao of ItemPlanoContas and, through the objetoInserido and
 * objetoARemover hooks, as a parallel table planoDeContas of six-column ElementoTabela rows in
 * ascending numeric order of the code. Codes are compared as integers after the dots are stripped,
 * so "1.02.000" counts as 102000. The insertion-point searches and ItemPlanoContas.compareTo use
 * the same rule. Lookups scan either recuperarLista() or the table. The other methods build fixed
 * root and second-level items from Conta constants and the static title arrays, or derive filtered
 * lists, clones and per-level views of the tree.
 */
package serpro.atividaderural.entidades.livrocaixa.planocontas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Representa a árvore de Conta do app.
 *
 */
@SuppressWarnings("serial")
public class ColecaoPlanoContas extends Colecao<ItemPlanoContas> implements Cloneable {

    /**
     * Holds one row per item, with columns 0 to 5 holding codigo, subCodigo1, subCodigo2, titulo,
     * subTitulo1 and subTitulo2 as strings. objetoInserido keeps it sorted by numeric code, and
     * getPlanoDeContas hands out this same list.
     */
    private ArrayList<ElementoTabela> planoDeContas = new ArrayList<ElementoTabela>();

    /**
     * Adds a table row for the new item at its sorted position. The scan stops at the first row
     * whose numeric code is strictly larger, so an equal code lands after the existing ones.
     * Example: rows 1.01.000 and 1.03.000 plus a new item 1.02.000 give 101000 < 102000 < 103000,
     * so the row goes in at index 1; with no larger row it is appended. A code that is not all
     * digits once the dots are removed makes Integer.valueOf throw NumberFormatException.
     */
    @Override
    public void objetoInserido(ItemPlanoContas item) {
	ElementoTabela elemento = new ElementoTabela();
	elemento.setConteudo(0, item.getCodigo().asString());
	elemento.setConteudo(1, item.getSubCodigo1().asString());
	elemento.setConteudo(2, item.getSubCodigo2().asString());
	elemento.setConteudo(3, item.getTitulo().asString());
	elemento.setConteudo(4, item.getSubTitulo1().asString());
	elemento.setConteudo(5, item.getSubTitulo2().asString());
	int indice = 0;

	Iterator it = getPlanoDeContas().iterator();
	while (it.hasNext()) {
	    ElementoTabela elem = (ElementoTabela) it.next();
	    if (Integer.valueOf(elem.getConteudo(0).replaceAll("\\.",
		    "")) > Integer.valueOf(item.getCodigo().asString()
		    .replaceAll("\\.", ""))) {
		break;
	    }
	    indice++;
	}

	getPlanoDeContas().add(indice, elemento);
    }

    /**
     * Prints diagnostics to standard output, then removes the first table row whose column 0
     * equals the item's code. The code must be in the table, because an index of -1 from
     * obterIndiceItemPlanoContas makes ArrayList.remove throw IndexOutOfBoundsException.
     */
    public void objetoARemover(Object o) {
	ItemPlanoContas item = (ItemPlanoContas) o;
	System.out.println("Tamanho: " + this.getPlanoDeContas().size());
	System.out.println("Codigo: " + item.getCodigo().asString());
	System.out.println("Descricao: " + item.getSubTitulo2().asString());
	System.out.println("Indice: "
		+ obterIndiceItemPlanoContas(item.getCodigo().asString()));
	this.getPlanoDeContas().remove(
		obterIndiceItemPlanoContas(((ItemPlanoContas) o).getCodigo()
			.asString()));
    }

    /**
     * Returns the insertion point for subCodigo in a list sorted by numeric code: the index of the
     * first item whose numeric code is strictly greater. Example: with codes 1.01.000, 1.02.000
     * and 1.04.000, subCodigo 1.02.000 (102000) passes over 101000 and 102000 and stops at 104000,
     * so the result is 2, after the duplicate.
     */
    public int obterProximoIndiceDisponivelItemPlanoContas(String subCodigo,
	    List<ItemPlanoContas> colecao) {
	int retorno = -1;
	int counter = 0;
	for (ItemPlanoContas item : colecao) {
	    if (Integer.valueOf(item.getCodigo().asString().replaceAll("\\.",
		    "")) > Integer.valueOf(subCodigo.replaceAll("\\.", ""))) {
		retorno = counter;
		break;
	    }
	    counter++;
	}
	// Nothing larger was found, so counter equals the list size and the position is the end; an
	// empty list gives 0.
	if (retorno == -1) {
	    retorno = counter;
	}
	return retorno;
    }

    /**
     * Obtém o próximo índice de um código possivelmente duplicado que irá ser
     * inserido na posição correta dentro da coleção de plano de contas. Ou
     * seja, se o índice a ser colocado já existir o algoritmo irá procurar pela
     * próxima posição disponível e esta será retornada.
     */
    public int obterProximoIndiceDisponivelItemPlanoContas(String subCodigo) {
	// Runs the same search over this collection's recuperarLista(), so the result is an index into
	// the item list, not into planoDeContas.
	int retorno = -1;
	int counter = 0;
	for (ItemPlanoContas item : recuperarLista()) {
	    if (Integer.valueOf(item.getCodigo().asString().replaceAll("\\.",
		    "")) > Integer.valueOf(subCodigo.replaceAll("\\.", ""))) {
		retorno = counter;
		break;
	    }
	    counter++;
	}
	if (retorno == -1) {
	    retorno = counter;
	}
	return retorno;
    }

    /**
     * Obtém o índice do item do Plano de Contas passando-se o código como
     * parâmetro.
     */
    public int obterIndiceItemPlanoContas(String subCodigo) {
	// Matches exact strings in column 0 of planoDeContas, so "102000" does not find "1.02.000".
	// Returns the first index when a code repeats and -1 when it is absent.
	int retorno = -1;
	int counter = 0;
	for (ElementoTabela item : getPlanoDeContas()) {
	    if (item.getConteudo(0).equals(subCodigo)) {
		retorno = counter;
		break;
	    }
	    counter++;
	}
	return retorno;
    }

    /**
     * Procura dentro da coleção por um item do plano de contas cujo código seja
     * igual ao informado no parâmetro. Retorna null caso não encontre.
     * 
     * @param codigo
     *            O código a ser procurado
     * @return {@link ItemPlanoContas} se encontrar o código no plano de contas,
     *         null caso não encontre
     */
    public ItemPlanoContas obterItemPlanoContasPorCodigo(String codigo) {
	for (ItemPlanoContas item : this.recuperarLista()) {
	    if (item.getCodigo().asString().equals(codigo)) {
		return item;
	    }
	}
	return null;
    }

    /**
     * Returns, in list order, the same item instances whose code string starts with prefixo; an
     * empty prefix matches every item. Example: "1.02" picks 1.02.000 and 1.02.007 but not
     * 1.20.000.
     */
    public ArrayList<ItemPlanoContas> obterItensComMesmoPrefixo(String prefixo) {
	ArrayList<ItemPlanoContas> lista = new ArrayList<ItemPlanoContas>();
	for (ItemPlanoContas item : this.recuperarLista()) {
	    if (item.getCodigo().asString().startsWith(prefixo)) {
		lista.add(item);
	    }
	}
	return lista;
    }

    /**
     * Procura dentro da coleção por todos os itens do plano de contas cujo
     * prefixo do subCodigo2 seja igual ao do código informado no parâmetro.
     * 
     * @param aCodigo
     *            Código do elemento raiz
     * @return ArrayList contendo todos os itens com o mesmo prefixo
     */
    public ArrayList<ItemPlanoContas> obterItensComMesmoTipoDeContaRaiz(
	    String aCodigo) {
	ArrayList<ItemPlanoContas> lista = new ArrayList<ItemPlanoContas>();
	// Compares only the first character, against the first character of each item's subCodigo2, so
	// "2.05.000" selects every item under root 2. An empty aCodigo, or an item with an empty
	// subCodigo2, makes substring throw StringIndexOutOfBoundsException.
	String prefixo = aCodigo.substring(0, 1);
	for (ItemPlanoContas item : this.recuperarLista()) {
	    String codItem = item.getSubCodigo2().asString();
	    String prefixoItem = codItem.substring(0, 1);
	    if (prefixoItem.equals(prefixo)) {
		lista.add(item);
	    }
	}
	return lista;
    }

    /**
     * Returns the live table, so a caller's changes alter the rows that objetoARemover and
     * obterIndiceItemPlanoContas search.
     */
    public ArrayList<ElementoTabela> getPlanoDeContas() {
	return planoDeContas;
    }

    /**
     * Devolve uma coleção de {@link ItemPlanoContas} com itens que têm o
     * código especificado como parâmetro.
     * 
     */
    public ColecaoPlanoContas obterColecaoComItensCodigoEspecifico(
	    String codigo) {
	// Adds the same item instances, not clones, straight to the new collection's recuperarLista();
	// the match is on the formatted subCodigo2 text.
	ColecaoPlanoContas colecao = new ColecaoPlanoContas();
	for (ItemPlanoContas item : this.recuperarLista()) {
	    if (item.getSubCodigo2().getConteudoFormatado().equals(codigo)) {
		colecao.recuperarLista().add(item);
	    }
	}
	return colecao;
    }

    /**
     * Devolve os 5 elementos raíz do plano de contas.
     * 
     */
    public List getTiposContaRaiz() {
	// Creates new items on every call, nothing read from this collection, with all three code
	// fields equal and all three titles set to the matching Conta constant.
	List retorno = new Vector();
	ItemPlanoContas item1 = new ItemPlanoContas();
	item1.getCodigo().setConteudo("1.00.000");
	item1.getSubCodigo1().setConteudo("1.00.000");
	item1.getSubCodigo2().setConteudo("1.00.000");
	item1.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_100000);
	item1.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_100000);
	item1.getSubTitulo2().setConteudo(Conta.TIT_TIPO_CONTA_100000);

	ItemPlanoContas item2 = new ItemPlanoContas();
	item2.getCodigo().setConteudo("2.00.000");
	item2.getSubCodigo1().setConteudo("2.00.000");
	item2.getSubCodigo2().setConteudo("2.00.000");
	item2.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_200000);
	item2.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_200000);
	item2.getSubTitulo2().setConteudo(Conta.TIT_TIPO_CONTA_200000);

	ItemPlanoContas item3 = new ItemPlanoContas();
	item3.getCodigo().setConteudo("3.00.000");
	item3.getSubCodigo1().setConteudo("3.00.000");
	item3.getSubCodigo2().setConteudo("3.00.000");
	item3.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_300000);
	item3.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_300000);
	item3.getSubTitulo2().setConteudo(Conta.TIT_TIPO_CONTA_300000);

	ItemPlanoContas item4 = new ItemPlanoContas();
	item4.getCodigo().setConteudo("4.00.000");
	item4.getSubCodigo1().setConteudo("4.00.000");
	item4.getSubCodigo2().setConteudo("4.00.000");
	item4.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_400000);
	item4.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_400000);
	item4.getSubTitulo2().setConteudo(Conta.TIT_TIPO_CONTA_400000);

	ItemPlanoContas item5 = new ItemPlanoContas();
	item5.getCodigo().setConteudo("5.00.000");
	item5.getSubCodigo1().setConteudo("5.00.000");
	item5.getSubCodigo2().setConteudo("5.00.000");
	item5.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_500000);
	item5.getSubTitulo1().setConteudo(Conta.TIT_TIPO_CONTA_500000);
	item5.getSubTitulo2().setConteudo(Conta.TIT_TIPO_CONTA_500000);

	retorno.add(item1);
	retorno.add(item2);
	retorno.add(item3);
	retorno.add(item4);
	retorno.add(item5);
	return retorno;
    }

    /**
     * Devolve uma lista de {@link ItemPlanoContas} correspondente aos
     * subelementos abaixo do elemento informado por parâmetro.
     * 
     * @param pTipoConta
     *            Elemento raiz a ser procurado
     */
    public List getSubTipos(ItemPlanoContas pTipoConta, int profundidade) {

	// Walks the list from the last item to the first and inserts each match at index 0, so the
	// result keeps the list's order.
	List retorno = new Vector();

	// Takes the code up to its last dot: "1.02.000" gives "1.02" and "3.00.000" gives "3.00". A
	// code with no dot makes substring throw.
	String prefixoPassado = pTipoConta
		.getCodigo()
		.getConteudoFormatado()
		.substring(
			0,
			pTipoConta.getCodigo().getConteudoFormatado()
				.lastIndexOf("."));

	String ultimoSubCodigo1 = "";

	int indexUltimoTipoContaRaiz = this.recuperarLista().size() - 1;
	for (int i = indexUltimoTipoContaRaiz; i >= 0; i--) {

	    ItemPlanoContas tipoAtual = this.recuperarLista()
		    .get(i);

	    String prefixoAtual = tipoAtual
		    .getCodigo()
		    .getConteudoFormatado()
		    .substring(
			    0,
			    tipoAtual.getCodigo().getConteudoFormatado()
				    .lastIndexOf("."));

	    // Roots 1 and 2 are recognized by the first character of the passed code. For them, only
	    // depths 1 and 2 add anything.
	    if (pTipoConta.getCodigo().getConteudoFormatado().startsWith("1")
		    || pTipoConta.getCodigo().getConteudoFormatado()
			    .startsWith("2")) {

		/*
		 * Trata especificamente os Tipos de Contas de código 1 e 2
		 */
		switch (profundidade) {
		// Keeps items of the same root digit but skips one whose subCodigo1 equals the last kept
		// one, so a run of adjacent items under 1.02.000 yields one entry. Only the last value is
		// remembered, so a subCodigo1 that recurs after a different one appears again.
		case 1:
		    /*
		     * Obtém o segundo nível (subcódigo1) de Tipos de Conta.
		     */
		    if (tipoAtual
			    .getCodigo()
			    .getConteudoFormatado()
			    .substring(0, 1)
			    .equals(pTipoConta.getCodigo()
				    .getConteudoFormatado().substring(0, 1))
			    && !ultimoSubCodigo1.equals(tipoAtual
				    .getSubCodigo1().asString())) {
			// Turns the clone into the second-level node: its code becomes subCodigo1 and its
			// subTitulo2 becomes subTitulo1, while the collection's own item is left as it was.
			ultimoSubCodigo1 = tipoAtual.getSubCodigo1().asString();
			try {
			    ItemPlanoContas clone = (ItemPlanoContas) tipoAtual
				    .clone();
			    clone.getCodigo().setConteudo(
				    tipoAtual.getSubCodigo1());
			    clone.getSubTitulo2().setConteudo(
				    tipoAtual.getSubTitulo1());
			    retorno.add(0, clone);
			} catch (CloneNotSupportedException e) {
			    // A failed clone only prints the stack trace, and that item is left out of the
			    // result.
			    e.printStackTrace();
			}
		    }
		    break;
		// Keeps every item whose code starts with prefixoPassado, the parent included: for
		// 1.02.000 the prefix "1.02" takes 1.02.000 and 1.02.005.
		case 2:
		    /*
		     * Obtém o terceiro nível (subcódigo2 ou somente código) de
		     * Tipos de Conta.
		     */
		    if (tipoAtual.getCodigo().asString().startsWith(prefixoPassado)) {
			try {
			    ItemPlanoContas clone = (ItemPlanoContas) tipoAtual
				    .clone();
			    retorno.add(0, clone);
			} catch (CloneNotSupportedException e) {
			    e.printStackTrace();
			}
		    }
		    break;
		}
	    } else {
		/*
		 * Outros Tipos de Conta que não sejam 1 ou 2.
		 */
		if (tipoAtual.isLeaf() && prefixoPassado.equals(prefixoAtual)) {
		    // For other roots, only leaves whose prefix equals prefixoPassado are taken, and the
		    // collection's own instances are returned rather than clones. For 3.00.000 the prefix
		    // "3.00" takes 3.00.004 but not 3.01.004, and not 3.00.000 itself.
		    retorno.add(0, tipoAtual);
		}
	    }
	}

	return retorno;
    }

    /**
     * Builds a new collection and adds a clone of each item, made by ItemPlanoContas.clone,
     * straight to its recuperarLista().
     */
    public Object clone() throws CloneNotSupportedException {
	ColecaoPlanoContas colecao = new ColecaoPlanoContas();
	Iterator itContas = this.recuperarLista().iterator();
	while (itContas.hasNext()) {
	    ItemPlanoContas conta = (ItemPlanoContas) itContas.next();
	    colecao.recuperarLista().add((ItemPlanoContas) conta.clone());
	}
	return colecao;
    }

    /**
     * Holds the 25 second-level titles of root 1, with accents removed and upper-cased once when
     * the class loads. Position i becomes subcode i+1 in getSubTipos100000, so the order fixes the
     * codes, from 1.01.000 for the first entry to 1.25.000 for the last.
     */
    private static String[] SUB_TIPOS_100000 = {
	UtilitariosString.removeAcentos("Produtos da Agricultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Agricultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Avicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Avicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Apicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Apicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Cunicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Cunicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Extração e Exploração Vegetal")
		.toUpperCase(),
	UtilitariosString
		.removeAcentos("Subprodutos da Extração e Exploração Vegetal")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Extração e Exploração Animal")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Extração e Exploração Animal")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Exploração Florestal")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Exploração Florestal")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Pecuária").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Pecuária")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Piscicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Piscicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Sericicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Sericicultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Suinocultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Suinocultura")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Produtos de Outras Culturas Animais")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos das Culturas Animais")
		.toUpperCase(),
	UtilitariosString.removeAcentos("Demais Receitas").toUpperCase() };

    /**
     * Holds the same kind of list for root 2, read by getSubTipos200000: 35 entries giving
     * 2.01.000 to 2.35.000, mostly in threes per activity.
     */
    private static String[] SUB_TIPOS_200000 = {
	UtilitariosString.removeAcentos("Produtos da Agricultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos Agrícolas-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Agricultura-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Avicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Avicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Avicultura-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Apicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Apicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Apicultura-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Cunicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Cunicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Cunicultura-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Extração e Exploração Vegetal-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Extração e Exploração Vegetal-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Extração e Exploração Vegetal-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Extração e Exploração Animal-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Extração e Exploração Animal-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Extração e Exploração Animal-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Exploração Florestal-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Exploração Florestal-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Pecuária-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Pecuária-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Pecuária-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Piscicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Piscicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Piscicultura-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Sericicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Sericicultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Sericicultura-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos da Suinocultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos da Suinocultura-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Suinocultura-Investimentos").toUpperCase(),
	UtilitariosString.removeAcentos("Produtos de Outras Culturas Animais-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Subprodutos de Outras Culturas Animais-Custos e Despesas").toUpperCase(),
	UtilitariosString.removeAcentos("Outras Culturas Animais-Investimentos").toUpperCase() };

    /**
     * Creates one new second-level item per title: index 0 becomes "01" and code 1.01.000, while
     * index 9 becomes "10" unpadded and code 1.10.000. subCodigo2 holds the root code 1.00.000, so
     * obterItensComMesmoTipoDeContaRaiz with a code starting "1" selects these items.
     */
    public List<ItemPlanoContas> getSubTipos100000() {
	List<ItemPlanoContas> itens = new ArrayList<ItemPlanoContas>();
	for (int i = 0; i < SUB_TIPOS_100000.length; i++) {
	    String subCodigo = String.valueOf(i + 1);
	    if (subCodigo.length() == 1) {
		subCodigo = "0" + subCodigo;
	    }
	    subCodigo = "1." + subCodigo + ".000";
	    ItemPlanoContas item = new ItemPlanoContas();
	    item.getCodigo().setConteudo(subCodigo);
	    item.getSubCodigo1().setConteudo(subCodigo);
	    item.getSubCodigo2().setConteudo("1.00.000");
	    item.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_100000);
	    item.getSubTitulo1().setConteudo(SUB_TIPOS_100000[i]);
	    item.getSubTitulo2().setConteudo(SUB_TIPOS_100000[i]);
	    itens.add(item);
	}
	return itens;
    }

    /**
     * Builds items the same way over SUB_TIPOS_200000, giving 2.01.000 to 2.35.000 with subCodigo2
     * 2.00.000 and the root-2 Conta title.
     */
    public List<ItemPlanoContas> getSubTipos200000() {
	List<ItemPlanoContas> itens = new ArrayList<ItemPlanoContas>();
	for (int i = 0; i < SUB_TIPOS_200000.length; i++) {
	    String subCodigo = String.valueOf(i + 1);
	    if (subCodigo.length() == 1) {
		subCodigo = "0" + subCodigo;
	    }
	    subCodigo = "2." + subCodigo + ".000";
	    ItemPlanoContas item = new ItemPlanoContas();
	    item.getCodigo().setConteudo(subCodigo);
	    item.getSubCodigo1().setConteudo(subCodigo);
	    item.getSubCodigo2().setConteudo("2.00.000");
	    item.getTitulo().setConteudo(Conta.TIT_TIPO_CONTA_200000);
	    item.getSubTitulo1().setConteudo(SUB_TIPOS_200000[i]);
	    item.getSubTitulo2().setConteudo(SUB_TIPOS_200000[i]);
	    itens.add(item);
	}
	return itens;
    }

}
