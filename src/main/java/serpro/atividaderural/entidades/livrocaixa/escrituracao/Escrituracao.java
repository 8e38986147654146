/*
 * Holds a year's cash-book bookkeeping as twelve month objects plus one chart of accounts that all
 * of them share. The constructor numbers the months 1 to 12 and installs their default validators.
 * It also registers one observer on every month: whenever an entry is inserted, the observer
 * points that entry's account-type selector at the chart, building the default chart first if it
 * is still empty. Lookups turn three-letter Portuguese month tabs into month numbers or month
 * objects. The other queries walk the months in January-to-December order through
 * getColecaoEscrituracao to search, group, filter or sum entries, or derive a new account code
 * from the chart's existing codes.
 */
package serpro.atividaderural.entidades.livrocaixa.escrituracao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import serpro.atividaderural.entidades.ColecaoContaRazao;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ColecaoPlanoContas;
import serpro.atividaderural.entidades.livrocaixa.planocontas.ItemPlanoContas;
import serpro.atividaderural.txt.CadastroTabelasAtividadeRural;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.UtilitariosString;

public class Escrituracao extends ObjetoNegocio {
	/**
	 * Changes only through the increment and decrement methods, so it matches the months' real
	 * entry count only if callers call them on each insertion and removal.
	 */
	private int quantidadeTotalLancamentos = 0;
    /**
     * Starts empty; obterPlanoDeContasUtilizado fills it with the default chart on first use, and
     * setColecaoPlanoContas can replace it entirely.
     */
    private ColecaoPlanoContas colecaoPlanoContas = new ColecaoPlanoContas();
    
	/**
	 * One object per month; getColecaoEscrituracao relies on these twelve fields to list the
	 * months in calendar order.
	 */
	protected MesEscrituracao janeiro;
	protected MesEscrituracao fevereiro;
	protected MesEscrituracao marco;
	protected MesEscrituracao abril;
	protected MesEscrituracao maio;
	protected MesEscrituracao junho;
	protected MesEscrituracao julho;
	protected MesEscrituracao agosto;
	protected MesEscrituracao setembro;
	protected MesEscrituracao outubro;
	protected MesEscrituracao novembro;
	protected MesEscrituracao dezembro;

	/**
	 * Each month receives the same declaration. Numbering and default validators are set before
	 * the insertion observer, so that observer only reacts to entries added afterwards.
	 */
	public Escrituracao(DeclaracaoAtividadeRural declaracao) {
    	janeiro = new MesEscrituracao(declaracao);
    	fevereiro = new MesEscrituracao(declaracao);
    	marco = new MesEscrituracao(declaracao);
    	abril = new MesEscrituracao(declaracao);
    	maio = new MesEscrituracao(declaracao);
    	junho = new MesEscrituracao(declaracao);
    	julho = new MesEscrituracao(declaracao);
    	agosto = new MesEscrituracao(declaracao);
    	setembro = new MesEscrituracao(declaracao);
    	outubro = new MesEscrituracao(declaracao);
    	novembro = new MesEscrituracao(declaracao);
    	dezembro = new MesEscrituracao(declaracao);
    	
    	janeiro.setNumMes(Integer.valueOf(1));
    	fevereiro.setNumMes(Integer.valueOf(2));
    	marco.setNumMes(Integer.valueOf(3));
    	abril.setNumMes(Integer.valueOf(4));
    	maio.setNumMes(Integer.valueOf(5));
    	junho.setNumMes(Integer.valueOf(6));
    	julho.setNumMes(Integer.valueOf(7));
    	agosto.setNumMes(Integer.valueOf(8));
    	setembro.setNumMes(Integer.valueOf(9));
    	outubro.setNumMes(Integer.valueOf(10));
    	novembro.setNumMes(Integer.valueOf(11));
    	dezembro.setNumMes(Integer.valueOf(12));
    	
    	// Adiciona os validadores e observadores padrões.
    	janeiro.adicionarValidadoresObservadores();
    	fevereiro.adicionarValidadoresObservadores();
    	marco.adicionarValidadoresObservadores();
    	abril.adicionarValidadoresObservadores();
    	maio.adicionarValidadoresObservadores();
    	junho.adicionarValidadoresObservadores();
    	julho.adicionarValidadoresObservadores();
    	agosto.adicionarValidadoresObservadores();
    	setembro.adicionarValidadoresObservadores();
    	outubro.adicionarValidadoresObservadores();
    	novembro.adicionarValidadoresObservadores();
    	dezembro.adicionarValidadoresObservadores();
    	
    	
    	// A single shared instance serves all twelve months. It casts the inserted object to
    	// Conta, so anything else inserted into a month fails with ClassCastException. Because it
    	// calls obterPlanoDeContasUtilizado, the first insertion into an empty chart triggers
    	// criarPlanoDeContasPadrao.
    	Observador obsListaPlanoContas = new Observador() {
			@Override
			public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
				((Conta) valorNovo).getCodTipoContaSelecao().setColecaoElementoTabela(obterPlanoDeContasUtilizado());
			}
		};

		janeiro.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		fevereiro.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		marco.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		abril.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		maio.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		junho.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		julho.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		agosto.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		setembro.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		outubro.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		novembro.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
		dezembro.addObservador(Colecao.OBJETO_INSERIDO, obsListaPlanoContas);
    }

    /**
     * Retorna a quantidade total de lançamentos em todos os meses. 
     * 
     * @return
     */
    public int getQuantidadeTotalLancamentos() {
		// Returns the counter as kept by the two methods below; nothing here recounts the months'
		// entries.
		return quantidadeTotalLancamentos;
	}
    
    public void incrementarQuantidadeTotalLancamentos() {
		quantidadeTotalLancamentos++;
	}
    
    public void decrementarQuantidadeTotalLancamentos() {
		quantidadeTotalLancamentos--;
	}

    /**
     * Cria uma coleção com todas as abas do sistema. 
     * 
     * @return
     */
	public Colecao getColecaoEscrituracao() {

        // Retorna todos os meses de uma vez
        Colecao retorno = (new Colecao<MesEscrituracao>(){});
        // A new collection is built on every call, so adding to or removing from it does not
        // change this object. The month objects inside are the same instances as the fields. List
        // position 0 is January and position 11 is December.
        retorno.recuperarLista().add(janeiro);
        retorno.recuperarLista().add(fevereiro);
        retorno.recuperarLista().add(marco);
        retorno.recuperarLista().add(abril);
        retorno.recuperarLista().add(maio);
        retorno.recuperarLista().add(junho);
        retorno.recuperarLista().add(julho);
        retorno.recuperarLista().add(agosto);
        retorno.recuperarLista().add(setembro);
        retorno.recuperarLista().add(outubro);
        retorno.recuperarLista().add(novembro);
        retorno.recuperarLista().add(dezembro);

        return retorno;
    }

	public MesEscrituracao getJaneiro() {
		return janeiro;
	}

	public MesEscrituracao getFevereiro() {
		return fevereiro;
	}

	public MesEscrituracao getMarco() {
		return marco;
	}

	public MesEscrituracao getAbril() {
		return abril;
	}

	public MesEscrituracao getMaio() {
		return maio;
	}

	public MesEscrituracao getJunho() {
		return junho;
	}

	public MesEscrituracao getJulho() {
		return julho;
	}

	public MesEscrituracao getAgosto() {
		return agosto;
	}

	public MesEscrituracao getSetembro() {
		return setembro;
	}

	public MesEscrituracao getOutubro() {
		return outubro;
	}

	public MesEscrituracao getNovembro() {
		return novembro;
	}

	public MesEscrituracao getDezembro() {
		return dezembro;
	}

	public ColecaoPlanoContas getColecaoPlanoContas() {
		return colecaoPlanoContas;
	}

	public void setColecaoPlanoContas(ColecaoPlanoContas colecaoPlanoContas) {
		this.colecaoPlanoContas = colecaoPlanoContas;
	}

	/**
	 * Retorna o número do mês de acordo com sua respectiva aba. Ex. para ABA: JAN, retorna "01". 
	 * 
	 * @param abaMes
	 * @return
	 */
	public static String obterNumMesPorAba(String abaMes) {
		// Unknown abbreviations fall through every branch and yield null. A null argument throws
		// NullPointerException at the first equals.
		String numMes = null;

		if (abaMes.equals("JAN")) {
			numMes = "01";
			
		} else if (abaMes.equals("FEV")) {
			numMes = "02";
			
		} else if (abaMes.equals("MAR")) {
			numMes = "03";
			
		} else if (abaMes.equals("ABR")) {
			numMes = "04";
			
		} else if (abaMes.equals("MAI")) {
			numMes = "05";
			
		} else if (abaMes.equals("JUN")) {
			numMes = "06";
			
		} else if (abaMes.equals("JUL")) {
			numMes = "07";
			
		} else if (abaMes.equals("AGO")) {
			numMes = "08";
			
		} else if (abaMes.equals("SET")) {
			numMes = "09";
			
		} else if (abaMes.equals("OUT")) {
			numMes = "10";
			
		} else if (abaMes.equals("NOV")) {
			numMes = "11";
			
		} else if (abaMes.equals("DEZ")) {
			numMes = "12";
			
		}

		return numMes;
	}

	/**
	 * Retorna o objeto MesEscrituracao de acordo com a aba em foco. 
	 * 
	 * @return O mês selecionado.
	 */
	public MesEscrituracao obterMesEscrituracaoAbaSelecionada(String mes) {
		// Any text that is not one of the twelve abbreviations returns null.
		MesEscrituracao mesEscrituracao = null;

		// A null month name throws NullPointerException on the first equals. The catch turns it
		// into a null result instead of propagating.
		try {
			if (mes.equals("JAN")) {
				mesEscrituracao = janeiro;
	
			} else if (mes.equals("FEV")) {
				mesEscrituracao = fevereiro;
	
			} else if (mes.equals("MAR")) {
				mesEscrituracao = marco;
	
			} else if (mes.equals("ABR")) {
				mesEscrituracao = abril;
	
			} else if (mes.equals("MAI")) {
				mesEscrituracao = maio;
	
			} else if (mes.equals("JUN")) {
				mesEscrituracao = junho;
	
			} else if (mes.equals("JUL")) {
				mesEscrituracao = julho;
	
			} else if (mes.equals("AGO")) {
				mesEscrituracao = agosto;
	
			} else if (mes.equals("SET")) {
				mesEscrituracao = setembro;
	
			} else if (mes.equals("OUT")) {
				mesEscrituracao = outubro;
	
			} else if (mes.equals("NOV")) {
				mesEscrituracao = novembro;
	
			} else if (mes.equals("DEZ")) {
				mesEscrituracao = dezembro;
			}
		} catch (NullPointerException e) {
			return mesEscrituracao;
		}

		return mesEscrituracao;
	}

	/**
	 * Scans the chart rows as they stand, without building the default chart. If no row matches,
	 * or the chart is empty, the result is null.
	 */
	public String obterDescricaoTipoContaPorCodigo(String codTipoConta) {
		String descricao = null;
		
		for (Iterator<ElementoTabela> it = getColecaoPlanoContas().getPlanoDeContas().iterator(); it.hasNext();) {
			ElementoTabela elemento = it.next();
			
			// Column 0 holds the code being matched and column 5 the description returned. Only
			// the first matching row is used.
			if (elemento.getConteudo(0).equals(codTipoConta)) {
				descricao = elemento.getConteudo(5);
				break;
			}
		}
		
		return descricao;
	}
	
    /**
     * Obtém o plano de contas utilizado, criando o plano padrão se ainda não houver itens.
     * 
     * @return Lista de elementos de tabela do plano de contas.
     */
    public ArrayList<ElementoTabela> obterPlanoDeContasUtilizado() {
		// Builds the default chart only when the collection is empty. Since
		// criarPlanoDeContasPadrao appends rather than replaces, this check keeps repeated calls
		// from duplicating items.
		if (getColecaoPlanoContas().recuperarLista().isEmpty()) {
			criarPlanoDeContasPadrao();
		}
		
    	return getColecaoPlanoContas().getPlanoDeContas();
    }

    /**
	 * Cria a coleção ItensPlanoContas com o plano de contas padrão, oriundo de
	 * CadastroTabelasAtividadeRural. Cada item é formado por um
	 * código e subcódigos, que servem para agrupar os tipos de contas. Na
	 * sequência existe o título e subtítulos do tipo de conta.
	 */
	public void criarPlanoDeContasPadrao() {
		// Every call appends one item per source row, so calling it on a non-empty chart adds a
		// second copy of the default items.
		List<ElementoTabela> elementos = null;
		
		elementos = CadastroTabelasAtividadeRural.recuperarPlanoContas();
		
		for (ElementoTabela elementoTabela : elementos) {
			ItemPlanoContas item = new ItemPlanoContas();
			// The source columns map in reverse order: column 2 becomes the code, column 1 the
			// first subcode and column 0 the second subcode. Columns 3 to 5 become the titles.
			item.getCodigo().setConteudo(elementoTabela.getConteudo(2));
			item.getSubCodigo1().setConteudo(elementoTabela.getConteudo(1));
			item.getSubCodigo2().setConteudo(elementoTabela.getConteudo(0));
			item.getTitulo().setConteudo(UtilitariosString.removeAcentos(elementoTabela.getConteudo(3)).toUpperCase());
			item.getSubTitulo1().setConteudo(UtilitariosString.removeAcentos(elementoTabela.getConteudo(4)).toUpperCase());
			item.getSubTitulo2().setConteudo(UtilitariosString.removeAcentos(elementoTabela.getConteudo(5)).toUpperCase());

			// The same accent-stripped, uppercased text is also written back into the source row.
			// Later readers of that row therefore see the normalized titles too.
			elementoTabela.setConteudo(3, UtilitariosString.removeAcentos(elementoTabela.getConteudo(3)).toUpperCase());
			elementoTabela.setConteudo(4, UtilitariosString.removeAcentos(elementoTabela.getConteudo(4)).toUpperCase());
			elementoTabela.setConteudo(5, UtilitariosString.removeAcentos(elementoTabela.getConteudo(5)).toUpperCase());
			
			getColecaoPlanoContas().recuperarLista().add(item);
		}
		
	}

	/**
	 * Identifica se existe algum lançamento, em qualquer mês,
	 * vinculando o subCódigo passado por parâmetro.
	 * 
	 * @param subCodigo
	 * @return
	 */
	public boolean existeLancamentoComSubCodigo(String subCodigo) {
		// Compares the formatted content of each entry's account-type selector with the argument.
		// It stops at the first match in any month, so it returns false only after checking every
		// entry of all twelve months.
		boolean existeLancamento = false;
		
		for (Iterator itAno = getColecaoEscrituracao().recuperarLista().iterator(); itAno.hasNext();) {
			
			MesEscrituracao mes = (MesEscrituracao) itAno.next();

			for (Iterator itMes = mes.recuperarLista().iterator(); itMes.hasNext();) {
				Conta conta = (Conta) itMes.next();

				if (conta.getCodTipoContaSelecao().getConteudoFormatado().equals(subCodigo)) {
					existeLancamento = true;
					break;
				}
			}

			if (existeLancamento) {
				break;
			}

		}

		return existeLancamento;
	}

	/**
	 * Localiza o próximo código de contas isento de duplicidade.
	 * 
	 * @param codigo Código base para a busca.
	 * 
	 * @return Novo código.
	 */
	public String obterProximoCodigoPlanoContas(String codigo) {
		// Keeps everything before the last dot as the prefix and replaces the last segment with a
		// three-digit counter starting at 001. A code without a dot makes substring throw
		// StringIndexOutOfBoundsException.
		String prefixoPassado = codigo.substring(0, codigo.lastIndexOf("."));
		int sufixoInt = 1;
		// Left-pads with zeros and keeps the last three characters. Suffix 1 gives "0001", so
		// "001"; suffix 12 gives "00012", so "012".
		String sufixo = "000" + String.valueOf(sufixoInt);
		String proximoCodigo = prefixoPassado + "." + sufixo.substring(sufixo.length()-3, sufixo.length());
		Iterator it = colecaoPlanoContas.recuperarLista().iterator();
		int qtContas = colecaoPlanoContas.recuperarLista().size();

		// Walks the chart items in list order. Example with prefix "1.1" and items 1.1.001,
		// 1.1.002, 1.2.001: the first two match, raising the candidate to 1.1.003. Then 1.2.001
		// compares as 12001 against 11003; since it is not smaller, the loop stops and returns
		// "1.1.003".
		while (it.hasNext()) {
			ItemPlanoContas item = (ItemPlanoContas) it.next();
			
			// percorre a lista de contas;
			// quando encontrar um código idêntico, soma +1 no sufixo e repete o laço.
			if (item.getCodigo().getConteudoFormatado().equals(proximoCodigo)) {
				// The candidate is taken, so the next suffix becomes the candidate.
				sufixoInt++;
				sufixo = "000" + String.valueOf(sufixoInt);
				proximoCodigo = prefixoPassado + "." + sufixo.substring(sufixo.length()-3, sufixo.length());
				
			} else {
				String conta = item.getCodigo().getConteudoFormatado();
				
				// filtra a sequência do CODIGO conta
				String contaFiltrada = conta.replaceAll("\\.", "");
				// Codes are compared as integers with their dots removed. Any other non-digit
				// character in a code makes Integer.valueOf throw NumberFormatException.
				Integer contaInt = Integer.valueOf(contaFiltrada);
				
				// remove os pontos do próximo código
				String codigoFiltrado = proximoCodigo.replaceAll("\\.", "");				

				Integer codigoInt = Integer.valueOf(codigoFiltrado);
				
				// Reaching an item numerically at or above the candidate ends the search with the
				// current candidate. A smaller item resets the suffix to 001.
				if (contaInt >= codigoInt) {
					break;
				} else {
					sufixoInt = 1;
					sufixo = "000" + String.valueOf(sufixoInt);
					proximoCodigo = prefixoPassado + "." + sufixo.substring(sufixo.length()-3, sufixo.length());
					
				}
			}
		}
		
		// If the chart is empty, the loop never runs and the prefix with ".001" is returned.
		return proximoCodigo;
	}
	
	/**
	 * Retorna um Map com as contas que foram utilizadas em todos os meses.
	 * 
	 * @return
	 */
	public Map<String, ItemPlanoContas> obterContasUtilizadas() {
		// Holds one entry per distinct account code used by any entry in any month, each mapped to
		// its chart item.
		Map<String, ItemPlanoContas> contasUtilizadas = new HashMap<String, ItemPlanoContas>();
		
		for (Iterator itMeses = getColecaoEscrituracao().recuperarLista().iterator(); itMeses.hasNext();) {
			MesEscrituracao mes = (MesEscrituracao) itMeses.next();
			
			for (Iterator<Conta> itContas = mes.itens().iterator(); itContas.hasNext();) {
				Conta conta = itContas.next();
				
				// The check uses the entry's code, while the put below uses the chart item's own
				// code. A repeated code is only skipped when those two strings are equal.
				if (!contasUtilizadas.containsKey(conta.getCodTipoContaSelecao().asString())) {
					ItemPlanoContas item = colecaoPlanoContas.obterItemPlanoContasPorCodigo(
							conta.getCodTipoContaSelecao().asString());
					contasUtilizadas.put(item.getCodigo().asString(), item);
				}
			}
		}
		
		return contasUtilizadas;
	}

	/**
	 * Collects every entry whose account-type code equals the argument, appending month by month
	 * from January to December.
	 */
	public ColecaoContaRazao obterContasDeTodosMesesPorCodigo(String codigo, boolean ordernarPorData) {
		ColecaoContaRazao contasUtilizadas = new ColecaoContaRazao();
		
		for (Iterator itMeses = getColecaoEscrituracao().recuperarLista().iterator(); itMeses.hasNext();) {
			MesEscrituracao mes = (MesEscrituracao) itMeses.next();
			
			List contas = mes.itens();
			
			// When requested, each month's entry list is sorted by the entries' natural ordering
			// before filtering. Matches then come out in that order within each month.
			if (ordernarPorData) {
				Collections.sort(contas);
			}

			for (Iterator<ObjetoNegocio> itContas = contas.iterator(); itContas.hasNext();) {
				Conta conta = (Conta) itContas.next();
				
				// The argument goes on the left of equals, so a null argument throws
				// NullPointerException, while an entry with a null code string is simply not
				// matched.
				if (codigo.equals(conta.getCodTipoContaSelecao().asString())) {
					contasUtilizadas.recuperarLista().add(conta);
				}
				
			}
			
		}
		
		return contasUtilizadas;
	}

	/**
	 * Devolve o saldo acumulado até o mês indicado
	 * 
	 * @param indiceMesCorrente
	 *            Indica o mês de até onde será o resultado
	 */
	public Valor getSaldoAcumuladoAteMes(int indiceMesCorrente) {

		// An index of 1 or outside 1 to 12 returns this fresh Valor with nothing appended.
		Valor retorno = new Valor();
		if (indiceMesCorrente > 1 && indiceMesCorrente <= 12) {

			Iterator meses = getColecaoEscrituracao().itens().iterator();
			// Adds the balances of the months before the given one, not the given month itself.
			// For index 4, January, February and March are appended with '+'; for index 12,
			// January through November.
			for (int indiceControle = 1; indiceControle < indiceMesCorrente; indiceControle++) {
				retorno.append('+', ((MesEscrituracao) meses.next()).getSaldo());
			}
		}

		return retorno;
	}

}
