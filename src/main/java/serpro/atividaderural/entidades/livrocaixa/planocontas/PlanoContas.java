/*
 * Holds the account plan as a collection of TipoConta entries and answers lookups on it by
 * formatted code. Codes are dotted strings, and the part before the last dot is the group prefix
 * shared by sibling accounts. The selecionavel flag of each entry (G, N or S) decides which result
 * lists it enters. Results are built in new lists and sorted through TipoConta.compareTo, so these
 * queries leave the stored order as it was. getProximaConta and retornaProximoCodigoFormatado
 * together build the first free three-digit code under a prefix.
 */
package serpro.atividaderural.entidades.livrocaixa.planocontas;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Colecao;

public class PlanoContas extends Colecao<TipoConta> {
	
	public PlanoContas(){
		
	}
	
	/**
	 * Scans from the last element down, so when two entries share a code the one at the higher
	 * index is returned; null when no formatted code matches.
	 */
	public TipoConta obtemTipoConta(Alfa pCod){
		for (int i =recuperarLista().size()-1; i>=0;i--){
			TipoConta tipoAtual = recuperarLista().get(i);
			if (tipoAtual.getCodigo().getConteudoFormatado().equals(pCod.getConteudoFormatado()))
				return tipoAtual;
		}
		return null;
	}
	
	/**
	 * Same search as the Alfa overload, but the raw string must already be in the formatted form
	 * to match.
	 */
	public TipoConta obtemTipoConta(String pCod){
		for (int i =recuperarLista().size()-1; i>=0;i--){
			TipoConta tipoAtual = recuperarLista().get(i);
			if (tipoAtual.getCodigo().getConteudoFormatado().equals(pCod))
				return tipoAtual;
		}
		return null;
	}
	
	public List getTiposContaRaiz(){
		List retorno = new Vector();
		for (int i = recuperarLista().size()-1; i>=0;i--){
			TipoConta tipoAtual = recuperarLista().get(i);
			
			// Only group entries (flag G) count as roots; the result is sorted ascending by
			// numeric code.
			if (tipoAtual.getSelecionavel().getConteudoFormatado().equals("G"))
				retorno.add(tipoAtual);
		}
		Collections.sort(retorno);
		return retorno;
	}
	
	public List getTodosTiposContaRaiz(String tipoConta){
		List retorno = new Vector();
		for (int i = recuperarLista().size()-1; i>=0;i--){
			TipoConta tipoAtual = recuperarLista().get(i);
			
			// Keeps every code that begins with the given text but drops the group header itself;
			// for "1", "1.01.001" is kept while "1.00.000" is skipped.
			if (tipoAtual.getCodigo().getConteudoFormatado().startsWith(tipoConta) && !tipoAtual.getCodigo().getConteudoFormatado().equals(tipoConta+".00.000"))
				retorno.add(tipoAtual);
		}
		Collections.sort(retorno);
		return retorno;
	}
	
	public List getSubTipos(TipoConta pTipoConta){
		List retorno = new Vector();
		String tipoSelecionavelPassado = pTipoConta.getSelecionavel().getConteudoFormatado();
		
		// Every code must contain a dot, since lastIndexOf gives -1 otherwise and substring(0, -1)
		// throws; "1.01.002" gives the prefix "1.01".
		String prefixoPassado = pTipoConta.getCodigo().getConteudoFormatado().substring(0,pTipoConta.getCodigo().getConteudoFormatado().lastIndexOf("."));
		// A G entry whose code starts with 1 or 2 collects all N entries with the same first
		// digit; any other passed entry, including a G starting with another digit, collects S
		// entries with the same prefix, the passed entry itself among them when it is S.
		for (int i = recuperarLista().size()-1; i>=0;i--){
			TipoConta tipoAtual = recuperarLista().get(i);
			String prefixoAtual = tipoAtual.getCodigo().getConteudoFormatado().substring(0,tipoAtual.getCodigo().getConteudoFormatado().lastIndexOf("."));
			//Quando um tipo raiz de conta é selecionado será trazido os subtipos
			if (tipoSelecionavelPassado.equals("G")&&(pTipoConta.getCodigo().getConteudoFormatado().startsWith("1")||pTipoConta.getCodigo().getConteudoFormatado().startsWith("2"))){
				if (tipoAtual.getSelecionavel().getConteudoFormatado().equals("N") && tipoAtual.getCodigo().getConteudoFormatado().substring(0,1).equals(pTipoConta.getCodigo().getConteudoFormatado().substring(0,1)))
					retorno.add(tipoAtual);
			//Se o tipo selecionado não for grupo, o sistema trará somente os colegas
			}
			else if (tipoAtual.getSelecionavel().getConteudoFormatado().equals("S") && prefixoPassado.equals(prefixoAtual))
				retorno.add(tipoAtual);
		}
		Collections.sort(retorno);
		return retorno;
	}
	
	public List getSubTipos(String pCodTipoConta){
		// If no entry has this code, obtemTipoConta yields null and that null is passed on
		// unchanged.
		TipoConta tp = obtemTipoConta(pCodTipoConta);
		return getSubTipos(tp);
	}
	
	public TipoConta getProximaConta(TipoConta tpContaAgrupador){
		String prefixoPassado = tpContaAgrupador.getCodigo().getConteudoFormatado();
		// "1.01.000" yields the prefix "1.01", under which new S codes are numbered from 1.
		prefixoPassado = prefixoPassado.substring(0,prefixoPassado.lastIndexOf("."));
		int prox = 1;
		// percorre as contas em ordem de código: o primeiro código da sequência que falta é o próximo
		List contas = new Vector(recuperarLista());
		Collections.sort(contas);
		for (int i=0; i<contas.size(); i++){
			TipoConta tipoAtual = (TipoConta)contas.get(i);
			String prefixoAtual = tipoAtual.getCodigo().getConteudoFormatado().substring(0,tipoAtual.getCodigo().getConteudoFormatado().lastIndexOf("."));
			if (prefixoPassado.equals(prefixoAtual)&&tipoAtual.getSelecionavel().getConteudoFormatado().equals("S")){
				// With S codes 1.01.001, 1.01.002 and 1.01.004, the third match differs from the
				// expected 1.01.003, which is returned.
				if(!retornaProximoCodigoFormatado(prefixoPassado,3,prox).equals(tipoAtual.getCodigo().getConteudoFormatado())){
					TipoConta retorno = new TipoConta();
					retorno.getSelecionavel().setConteudo("S");
					retorno.getCodigo().setConteudo(retornaProximoCodigoFormatado(prefixoPassado,3,prox));
					return retorno;
				}else{
					prox++;
					continue;
				}
			}
		}
		// Reached when the sequence has no gap, so the code after the last one follows; with no S
		// entry under the prefix the result is 1.01.001. The new TipoConta is not added to the
		// collection.
		TipoConta retorno = new TipoConta();
		retorno.getSelecionavel().setConteudo("S");
		retorno.getCodigo().setConteudo(retornaProximoCodigoFormatado(prefixoPassado,3,prox));
		return retorno;
	}
	
	public String retornaProximoCodigoFormatado(String prefixo, int qtdCaracteres, int val){
		String retorno = String.valueOf(val);
		// Pads with leading zeros up to qtdCaracteres but never truncates: ("1.01", 3, 7) gives
		// "1.01.007" and ("1.01", 3, 1234) gives "1.01.1234".
		while (retorno.length()<qtdCaracteres){
			retorno = "0"+retorno;
		}
		return prefixo+"."+retorno;
	}
	
	public boolean existeConta(String codigo){
		for(int i=recuperarLista().size()-1; i>=0; i--){
			TipoConta tipoAtual = recuperarLista().get(i);
			if (tipoAtual.getCodigo().getConteudoFormatado().equals(codigo))
				return true;
		}
		return false;
	}

	public void removeConta(TipoConta pTipoConta){
		this.recuperarLista().remove(pTipoConta);
	}
}
