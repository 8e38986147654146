/*
 * Models one chart-of-accounts node as six text fields: three codes in the d.dd.ddd form and three
 * titles. An item's level is read from its code alone, and isLeaf treats a code ending in 000 as a
 * parent. Items are ordered by the code's numeric value with the dots removed, the same rule
 * ColecaoPlanoContas uses for insertion.
 */
package serpro.atividaderural.entidades.livrocaixa.planocontas;

import serpro.atividaderural.util.MensagemUtil;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;

/**
 * Representa o item unitário do plano de contas.
 * 
 * 
 */
public class ItemPlanoContas extends ObjetoNegocio implements Cloneable, Comparable<ItemPlanoContas> {

    private Alfa codigo = new Alfa(this, "codigo");
    private Alfa subCodigo1 = new Alfa(this, "subCodigo1");
    private Alfa subCodigo2 = new Alfa(this, "subCodigo2");
    private Alfa titulo = new Alfa(this, "titulo");
    private Alfa subTitulo1 = new Alfa(this, "subTitulo1", 100);
    private Alfa subTitulo2 = new Alfa(this, "subTitulo2", 100);

    public ItemPlanoContas() {
	// Registers a validator on every new item, each clone included, that reports an error when the
	// formatted subTitulo2 is shorter than 3 characters and returns null otherwise.
	getSubTitulo2().addValidador(new ValidadorNaoNulo(RetornoValidacao.ERRO) {
	    public RetornoValidacao validarImplementado() {
		if (getSubTitulo2().getConteudoFormatado().length() < 3) {
		    return new RetornoValidacao(MensagemUtil.getMensagem("300002"), RetornoValidacao.ERRO);
		}
		return null;
	    }
	});
    }

    public Alfa getCodigo() {
        return codigo;
    }

    public Alfa getSubCodigo1() {
	return subCodigo1;
    }

    public Alfa getSubCodigo2() {
	return subCodigo2;
    }

    public Alfa getTitulo() {
	return titulo;
    }

    public Alfa getSubTitulo1() {
	return subTitulo1;
    }

    public Alfa getSubTitulo2() {
	return subTitulo2;
    }

    /**
     * Checks only the argument against the five root codes; the item's own fields are not read.
     */
    public boolean isCodigoPai(String codigo) {
        if (codigo.equals("1.00.000") || codigo.equals("2.00.000")|| codigo.equals("3.00.000") ||
              codigo.equals("4.00.000")  || codigo.equals("5.00.000")){
            return true;
        } else {
            return false;
        }
    }

    /**
     * É considerado vazio somente quando o subCodigo2 está vazio.
     */
    public boolean isVazio() {
	return subCodigo2.isVazio();
    }

    /**
     * Devolve true caso seja uma folha (sem filhos). Caso contrário, devolve false
     */
    public boolean isLeaf(){
    	// Examples: 1.02.003 is a leaf, while 1.02.000 and root 1.00.000 are not.
    	return !codigo.asString().endsWith("000");
    }
    
    /**
     * Builds a fresh item and fills each field with setConteudo, so the copy also gets its own
     * validator from the constructor.
     */
    public Object clone() throws CloneNotSupportedException {
	ItemPlanoContas clone = new ItemPlanoContas();
	clone.getCodigo().setConteudo(getCodigo());
	clone.getSubCodigo1().setConteudo(getSubCodigo1());
	clone.getSubCodigo2().setConteudo(getSubCodigo2());
	clone.getTitulo().setConteudo(getTitulo());
	clone.getSubTitulo1().setConteudo(getSubTitulo1());
	clone.getSubTitulo2().setConteudo(getSubTitulo2());
	return clone;
    }

    public int compareTo(ItemPlanoContas pTipoConta) {
	// Example: 1.02.000 against 1.10.000 compares 102000 with 110000 and returns -1. A code that
	// is not all digits once the dots are removed makes Integer.valueOf throw
	// NumberFormatException.
	if (Integer.valueOf(getCodigo().asString().replaceAll("\\.", "")) < Integer.valueOf(pTipoConta.getCodigo()
		.asString().replaceAll("\\.", ""))) {
	    return -1;
	}
	if (Integer.valueOf(getCodigo().asString().replaceAll("\\.", "")) > Integer.valueOf(pTipoConta.getCodigo()
		.asString().replaceAll("\\.", ""))) {
	    return 1;
	}
	return 0;
    }

}
